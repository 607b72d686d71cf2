package com.jalrovik.signlog;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;

/**
 * Logs of the login/register chain. Lines go through {@link AcLGLogger}, which prefixes the tag
 * with "LG." and the message with the trace id of the chain.
 */
public final class LoginLogger {

    private LoginLogger() {
    }

    public static void log(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.i(tag, startParam, message);
    }

    public static void logStep(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.i(tag, startParam, message);
    }

    public static void error(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.e(tag, startParam, message);
    }

    public static void error(String tag, LoginRegisterSourceInfo sourceInfo, String message) {
        AcLGLogger.e(tag, sourceInfo, message);
    }
}
