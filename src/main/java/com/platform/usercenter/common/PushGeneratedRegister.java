/*
 * Registers CommonMsgApiExecutor under the "common_msg" key in PushApiRegister each time init is
 * called.
 */
package com.platform.usercenter.common;

import com.jalrovik.push.CommonMsgApiExecutor;
import com.platform.usercenter.push.PushApiRegister;

public final class PushGeneratedRegister {

    public static final void init() {
        PushApiRegister.registerApiExecutor("common_msg", CommonMsgApiExecutor.class);
    }
}
