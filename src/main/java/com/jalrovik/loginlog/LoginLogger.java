package com.jalrovik.loginlog;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collection;
import java.util.Map;

/**
 * Log lines of the login and register flow. Every tag gets the "LG." prefix so that these lines
 * can be filtered apart from the other account logs, and the message starts with the key of the
 * flow run it belongs to ({@link #formatPrefix(Object)}): the trace id of the source and, for a
 * start param, its trigger id, login type, special scene, validate type and page kind.
 *
 * <p>The other names of this logger (com.jalrovik.logger/logging/login.LoginLogger) are
 * subclasses.
 *
 * <p>An instance made with {@code new LoginLogger(kind)} is the callback that only logs the
 * outcome it receives (kind 17: the credential prepare call of the passkey registration).
 */
public class LoginLogger implements androidx.credentials.CredentialManagerCallback<Object, Throwable> {

    private static final String PRE_TAG = "LG.";

    /** The callback kind of the prepare-create-credential outcome. */
    public static final int KIND_PREPARE_CREDENTIAL = 17;

    private final int kind;

    /**
     * Debug switch of the web container: set from the app config when the web view module
     * initialises; while on, the web bridge writes its verbose lines (e.g. the page reports).
     */
    public static volatile boolean sDebug;

    /** For the subclasses that serve the other names of this logger. */
    protected LoginLogger() {
        this(0);
    }

    public LoginLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (kind == KIND_PREPARE_CREDENTIAL) {
            info("CredentialHelper", "prepareCreateCredential success: " + result);
        } else {
            info("LoginLogger", "callback " + kind + " result: " + result);
        }
    }

    @Override
    public void onError(Throwable error) {
        String message = error == null ? "null" : error.getClass().getSimpleName() + ": " + error.getMessage();
        if (kind == KIND_PREPARE_CREDENTIAL) {
            error("CredentialHelper", "prepareCreateCredential fail: " + message);
        } else {
            error("LoginLogger", "callback " + kind + " error: " + message);
        }
    }

    // ------------------------------------------------------------------------------------------
    // prefix

    /**
     * The key written before each message: "traceId:T " for a source info, and for a start param
     * "traceId:T triggerId:N loginRegisterTypeId:X [specialScene:S ]validateType:Y isLoginPage:B ".
     * A null or unknown param gives "".
     */
    public static String formatPrefix(Object param) {
        StringBuilder builder = new StringBuilder();
        if (param instanceof ILoginRegisterStartParam) {
            ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) param;
            builder.append("traceId:");
            LoginRegisterSourceInfo sourceInfo = startParam.getSourceInfo();
            if (sourceInfo != null && sourceInfo.getSourceInfo() != null) {
                builder.append(sourceInfo.getSourceInfo().getAppTraceId());
            }
            builder.append(" ");
            builder.append("triggerId:").append(startParam.getSingleProcessId()).append(" ");
            builder.append("loginRegisterTypeId:").append(startParam.getLoginRegisterTypeId()).append(" ");
            if (startParam.getLoginRegisterSpecialScene() != null) {
                builder.append("specialScene:").append(startParam.getLoginRegisterSpecialScene().getScene()).append(" ");
            }
            builder.append("validateType:").append(startParam.validateType()).append(" ");
            builder.append("isLoginPage:").append(startParam.isLogin()).append(" ");
        } else if (param instanceof LoginRegisterSourceInfo) {
            AcSourceInfo sourceInfo = ((LoginRegisterSourceInfo) param).getSourceInfo();
            builder.append("traceId:").append(sourceInfo == null ? null : sourceInfo.getAppTraceId()).append(" ");
        } else if (param instanceof AcSourceInfo) {
            builder.append("traceId:").append(((AcSourceInfo) param).getAppTraceId()).append(" ");
        }
        return builder.toString();
    }

    private static String tag(String tag) {
        return PRE_TAG + tag;
    }

    // ------------------------------------------------------------------------------------------
    // plain lines

    public static void debug(String tag, String message) {
        AccountLogUtil.d(tag(tag), message);
    }

    public static void info(String tag, String message) {
        AccountLogUtil.i(tag(tag), message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        AccountLogUtil.w(tag(tag), message);
    }

    public static void error(String tag, String message) {
        AccountLogUtil.e(tag(tag), message);
    }

    // ------------------------------------------------------------------------------------------
    // lines of a flow run (start param or source info)

    public static void debug(String tag, Object param, String message) {
        AccountLogUtil.d(tag(tag), formatPrefix(param) + message);
    }

    public static void info(String tag, Object param, String message) {
        AccountLogUtil.i(tag(tag), formatPrefix(param) + message);
    }

    public static void warn(String tag, Object param, String message) {
        AccountLogUtil.w(tag(tag), formatPrefix(param) + message);
    }

    public static void error(String tag, Object param, String message) {
        AccountLogUtil.e(tag(tag), formatPrefix(param) + message);
    }

    public static void e(String tag, Object param, String message) {
        error(tag, param, message);
    }

    public static void log(String tag, Object param, String message) {
        info(tag, param, message);
    }

    public static void logDebug(String tag, Object param, String message) {
        debug(tag, param, message);
    }

    /** A step of the login flow (start, resume, result): an info line. */
    public static void logStep(String tag, Object param, String message) {
        info(tag, param, message);
    }

    public static void logWithParam(String tag, Object param, String message) {
        info(tag, param, message);
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String tag, Object param, String message) {
        info(tag, param, message);
    }

    public static void logWarn(String tag, Object param, String message) {
        warn(tag, param, message);
    }

    public static void logError(String tag, Object param, String message) {
        error(tag, param, message);
    }

    /** A chain error of the flow: written as an error line. */
    public static void logChainError(String tag, Object param, String message) {
        error(tag, param, message);
    }

    public static void infoWithParam(String tag, Object param, String message) {
        info(tag, param, message);
    }

    public static void errorWithParam(String tag, Object param, String message) {
        error(tag, param, message);
    }

    public static void infoWithSource(String tag, Object sourceInfo, String message) {
        info(tag, sourceInfo, message);
    }

    public static void errorWithSource(String tag, Object sourceInfo, String message) {
        error(tag, sourceInfo, message);
    }

    public static void logWithSource(String tag, Object sourceInfo, String message) {
        info(tag, sourceInfo, message);
    }

    public static void logSourceInfo(String tag, Object sourceInfo, String message) {
        info(tag, sourceInfo, message);
    }

    /** A line of the exposure/click trace of the login pages. */
    public static void traceLog(String tag, Object sourceInfo, String message) {
        info(tag, sourceInfo, message);
    }

    // ------------------------------------------------------------------------------------------

    /** True for a null or empty collection or map. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True for a null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
