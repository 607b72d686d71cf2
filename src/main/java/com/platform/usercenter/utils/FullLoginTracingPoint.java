/*
 * Turns full-screen third-party login events into trace uploads. point() chooses a branch from the
 * event type number, and the helpers choose the trace for the login channel, either from the
 * ThirdType in the event data or from the string ThirdPartyConfig.currentType. The class keeps no
 * state, so each call depends only on the event and on that static config.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.yn.LoginTraceInfo;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;

/**
 * Upload accounts to track the login process (full screen login)
 **/
public class FullLoginTracingPoint {
    private static final String TAG = "FullLoginTracingPoint";

    /**
     * Only the five listed types upload a trace; any other ThirdType reaches default and uploads
     * nothing.
     */
    private static void eventIdLogin(ThirdType thirdType, String status) {
        switch (thirdType) {
            case WEI_XIN:
                TraceReporter.INSTANCE.upload(LoginFullTrace.weixinLogin(status));
                break;
            case FB:
                TraceReporter.INSTANCE.upload(LoginFullTrace.lianshuLogin(status));
                break;
            case GG:
                TraceReporter.INSTANCE.upload(LoginFullTrace.gugeLogin(status));
                break;
            case LN:
                TraceReporter.INSTANCE.upload(LoginFullTrace.lnLogin(status));
                break;
            case KOU_KOU:
                TraceReporter.INSTANCE.upload(LoginFullTrace.koukouLogin(status));
                break;
            default:
                break;
        }
    }


    /**
     * Reports the trace for a third-party login event
     *
     * @param event the login event
     */
    public static void point(final ThirdLoginObserver.EventData event) {
        // Type 0 is the start of a login: the prophet start trace carries the current time in
        // milliseconds, and the per-channel "loading" trace is sent only when the data is a
        // ThirdType.
        if (event.isEventType(0)) {
            TraceReporter.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart",
                    "ThirdLogin", "ThirdLogin", "ThirdLogin", "" + System.currentTimeMillis()));
            if (event.getData() instanceof ThirdType) {
                eventIdLogin((ThirdType) event.getData(), "loading");
            }


        } else if (event.isEventType(1)) {
            // cancel the login
            statisticsAuthorizeResult(false, "", null);

        } else if (event.isEventType(5)) {
            //Successful login and user processing, statistics related point to buried
            statisticsAuthorizeResult(true, event.getDataText(), null);

        } else if (event.isEventType(7)) {
            // Type 7 counts as a failure with code 0 and a fixed message, not with the event's own
            // code.
            thirdLoginFailStatistics(0, "resource is null return");

        } else if (event.isEventType(6)) {
            // Type 6 passes on the event's own code and message.
            thirdLoginFailStatistics(event.getCode(), event.getMessage());

        } else if (event.isEventType(8)) {
            // The data's string form is used as the error code; null data or an empty string
            // uploads nothing.
            statisticsAuthorizeResult(false, "",
                    (event.getData() != null) ? event.getData().toString() : null);
        } else if (event.isEventType(10)) {
            // Type 10 is logged and also reported as a failure with code 0.
            Logger2.w(TAG, "loginResult is null return");
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (event.isEventType(11)) {
            // Type 11 uploads the per-channel "success" trace.
            thirdLoginSuccessStatistics();
        }
    }

    /**
     * On success two traces are sent, with the current page type as both page arguments. On
     * failure a trace is sent only when errorCode is non-empty, so the cancel branch (type 1)
     * uploads nothing.
     */
    private static void statisticsAuthorizeResult(boolean isSuccess, String dataText, String errorCode) {
        String currentPageType = LoginTraceInfo.currentPage();
        if (isSuccess) {
            //Success to join
            TraceReporter.INSTANCE.upload(ThirdOldTrace.thirdLogin(dataText, ThirdPartyConfig.currentType));
            TraceReporter.INSTANCE.upload(LoginFullTrace.loginRegisterType(currentPageType,
                    currentPageType, "success"));
        } else {
            if (!TextUtils.isEmpty(errorCode)) {
                TraceReporter.INSTANCE.upload(LoginFullTrace.loginRegisterType(
                        currentPageType, currentPageType, errorCode));
            }

        }
    }

    /**
     * currentType is matched case-insensitively against WEI_XIN, KOU_KOU, FB and LN in that order;
     * any other value falls through to gugeLogin. The status sent is
     * LoginTraceInfo.buildErrorInfo(code, message).
     */
    private static void thirdLoginFailStatistics(int code, String message) {
        if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.WEI_XIN)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.weixinLogin(LoginTraceInfo.buildErrorInfo
                    (code, message)));
        } else if (ThirdPartyConfig.KOU_KOU.equalsIgnoreCase(ThirdPartyConfig.currentType)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.koukouLogin(LoginTraceInfo.buildErrorInfo
                    (code, message)));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.FB)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.lianshuLogin(LoginTraceInfo.buildErrorInfo
                    (code, message)));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.LN)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.lnLogin(LoginTraceInfo.buildErrorInfo
                    (code, message)));
        } else {
            TraceReporter.INSTANCE.upload(LoginFullTrace.gugeLogin(LoginTraceInfo.buildErrorInfo
                    (code, message)));
        }
    }

    /**
     * Uses the same channel mapping as thirdLoginFailStatistics, with the status "success".
     */
    private static void thirdLoginSuccessStatistics() {
        if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.WEI_XIN)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.weixinLogin("success"));
        } else if (ThirdPartyConfig.KOU_KOU.equalsIgnoreCase(ThirdPartyConfig.currentType)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.koukouLogin("success"));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.FB)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.lianshuLogin("success"));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.LN)) {
            TraceReporter.INSTANCE.upload(LoginFullTrace.lnLogin("success"));
        } else {
            TraceReporter.INSTANCE.upload(LoginFullTrace.gugeLogin("success"));
        }
    }

}
