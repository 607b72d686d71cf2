package com.platform.usercenter.account.base;

import androidx.annotation.NonNull;

import com.platform.account.sign.TechnologySigninTrace;
import com.platform.account.sign.TechnologyUiTrace;
import com.platform.account.support.broadcast.SupportTechnologyTrace;

import java.util.Map;

/**
 * 技术需求上报: trace maps of the legacy login, refresh-token and logout flows. The events are the
 * same as those of the account module's technology traces, so both report under one scheme.
 */
public class TechnologyTrace {

    private TechnologyTrace() {
    }

    /**
     * 请求回调切换埋点 (log_tag 100, event_id 100000)
     *
     * @param callbackType where the flow ended, e.g. "half_login_close"
     */
    @NonNull
    public static Map<String, String> switchRequestCallback(@NonNull String callbackType) {
        return TechnologySigninTrace.switchRequestCallback(callbackType);
    }

    /**
     * 刷新 token 时未登录 (log_tag 100, event_id 100000)
     */
    @NonNull
    public static Map<String, String> refreshNoLogin(@NonNull String isAutoLogin, @NonNull String showLoginPage) {
        return TechnologyUiTrace.refreshNoLogin(isAutoLogin, showLoginPage);
    }

    /**
     * 刷新 token 后拉起登录失败 (log_tag 100, event_id 100000)
     */
    @NonNull
    public static Map<String, String> refreshToLoginFailed() {
        return TechnologyUiTrace.refreshToLoginFailed();
    }

    /**
     * 清除账号信息, with the stack trace of the caller (log_tag 106, event_id 10607100001)
     */
    @NonNull
    public static Map<String, String> clearAccountInfo(@NonNull String stackTraceInfo) {
        return SupportTechnologyTrace.clearAccountInfo(stackTraceInfo);
    }
}
