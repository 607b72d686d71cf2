/*
 * Static logging wrappers that prefix every tag with "LG." and, for most overloads, put a trace
 * key before the message. The key comes from either a source info (trace id only) or a start
 * parameter. A start parameter gives the trace id, process id, type id, optional special scene,
 * validate type and login-page flag, each followed by a space.
 */
package com.platform.account.sign.common.log;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * 内部的log打印，统一加一个LG的Log来进行区分
 */
public class AcLGLogger {
    private final static String PRE_TAG = "LG.";

    public static void d(String tag, ILoginRegisterStartParam startParam, String message) {
        AccountLogUtil.d(PRE_TAG + tag, getKey(startParam) + message);
    }

    public static void e(String tag, ILoginRegisterStartParam startParam, String message) {
        AccountLogUtil.e(PRE_TAG + tag, getKey(startParam) + message);
    }

    public static void e(String tag, LoginRegisterSourceInfo sourceInfo, String message) {
        AccountLogUtil.e(PRE_TAG + tag, getKey(sourceInfo) +  message);
    }

    public static void i(String tag, String message) {
        AccountLogUtil.i(PRE_TAG + tag,  message);
    }

    public static void i(String tag, ILoginRegisterStartParam startParam, String message) {
        AccountLogUtil.i(PRE_TAG + tag, getKey(startParam) + message);
    }

    public static void e(String tag, String message) {
        AccountLogUtil.e(PRE_TAG + tag, message);
    }

    public static void i(String tag, LoginRegisterSourceInfo sourceInfo, String message) {
        AccountLogUtil.i(PRE_TAG + tag, getKey(sourceInfo) + message);
    }

    public static void w(String tag, ILoginRegisterStartParam startParam, String message) {
        AccountLogUtil.w(PRE_TAG + tag, getKey(startParam) + message);
    }

    /**
     * sourceInfo must be non-null here; trace id "t1" gives "traceId:t1 ".
     */
    private static String getKey(LoginRegisterSourceInfo sourceInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("traceId:").append(sourceInfo.getSourceInfo().getAppTraceId()).append(" ");
        return builder.toString();
    }

    private static String getKey(ILoginRegisterStartParam startParam) {
        StringBuilder builder = new StringBuilder();
        builder.append("traceId:");
        // A null parameter yields just "traceId:" with no trailing space, so the message follows
        // directly.
        if (startParam == null) {
            return builder.toString();
        }
        builder.append(startParam.getSourceInfo().getSourceInfo().getAppTraceId()).append(" ");

        int triggerId = startParam.getSingleProcessId();
        builder.append("triggerId:").append(triggerId).append(" ");
        String loginType = startParam.getLoginRegisterTypeId();
        builder.append("loginRegisterTypeId:").append(loginType).append(" ");

        // The scene is logged only when present. For example, trace id t1, process 3, type id x,
        // no scene, validate type v on a login page gives "traceId:t1 triggerId:3
        // loginRegisterTypeId:x validateType:v isLoginPage:true ".
        if(startParam.getLoginRegisterSpecialScene() != null){
            builder.append("specialScene:").append(startParam.getLoginRegisterSpecialScene().getScene()).append(" ");
        }

        String validateType = startParam.validateType();
        builder.append("validateType:").append(validateType).append(" ");
        boolean isLoginPage = startParam.isLogin();
        builder.append("isLoginPage:").append(isLoginPage).append(" ");
        return builder.toString();
    }
}
