package com.jalrovik.chainlog;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;

/**
 * Log lines of the login and register chain. Each line goes through {@link AcLGLogger}, which
 * prefixes the tag with "LG." and the message with the trace id of the login flow it belongs to.
 */
public final class LoginLogger {

    private LoginLogger() {
    }

    public static void log(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.i(tag, startParam, message);
    }

    public static void i(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.i(tag, startParam, message);
    }

    public static void info(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.i(tag, startParam, message);
    }

    public static void info(String tag, LoginRegisterSourceInfo sourceInfo, String message) {
        AcLGLogger.i(tag, sourceInfo, message);
    }

    public static void debug(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.d(tag, startParam, message);
    }

    public static void debug(String tag, String message) {
        AcLGLogger.d(tag, null, message);
    }

    public static void e(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.e(tag, startParam, message);
    }

    public static void error(String tag, ILoginRegisterStartParam startParam, String message) {
        AcLGLogger.e(tag, startParam, message);
    }

    public static void error(String tag, LoginRegisterSourceInfo sourceInfo, String message) {
        AcLGLogger.e(tag, sourceInfo, message);
    }
}
