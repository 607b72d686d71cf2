/*
 * Non-instantiable entry point whose init only forwards to GeneratedRegister.init.
 */
package com.platform.account.verify.verifysystembasic.api;

import com.platform.account.verify.GeneratedRegister;

public class AccountVerifySysManager {

    private AccountVerifySysManager() {}


    public static void init() {
        GeneratedRegister.init();
    }

}
