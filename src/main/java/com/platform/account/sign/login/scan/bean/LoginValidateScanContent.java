/*
 * Validation content for QR scan login that carries only the qid. It implements
 * ILoginRegisterValidContent without overriding anything.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class LoginValidateScanContent implements ILoginRegisterValidContent {
    private final String qid;

    public LoginValidateScanContent(String qid) {
        this.qid = qid;
    }
}
