/*
 * Turns half-screen third-party login events into trace uploads. It mirrors FullLoginTracingPoint,
 * except that it is used as an instance whose pageType is added to every per-channel trace. Type 9
 * counts as a failure here, and type 11 is only logged. HalfThirdEventListener owns an instance
 * and sets its fields through its own setters.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.yn.LoginTraceInfo;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;

/**
 * Upload accounts to track the login process (half-screen login)
 **/
public class HalfLoginTracingPoint {
    private static final String TAG = "HalfLoginTracingPoint";
    /**
     * Set through HalfThirdEventListener.setPageType and null until then; passed as the page
     * argument of every per-channel trace.
     */
    String pageType;
    boolean isHalfLogin;

    /**
     * Same rule as the full-screen version: a failure is traced only when errorCode is non-empty.
     */
    private void statisticsAuthorizeResult(boolean isSuccess, String dataText, String errorCode) {
        String currentPageType = LoginTraceInfo.currentPage();
        if (isSuccess) {
            //Success to join
            TraceReporter.INSTANCE.upload(ThirdOldTrace.thirdLogin(dataText, ThirdPartyConfig.currentType));
            TraceReporter.INSTANCE.upload(LoginHalfTrace.loginRegisterType(currentPageType,
                    currentPageType, "success"));
        } else {
            if (!TextUtils.isEmpty(errorCode)) {
                TraceReporter.INSTANCE.upload(LoginHalfTrace.loginRegisterType(
                        currentPageType, currentPageType, errorCode));
            }

        }
    }

    /**
     * Only the five listed types upload a trace, each tagged with pageType; other types upload
     * nothing.
     */
    void eventIdLogin(ThirdType thirdType, String status) {
        switch (thirdType) {
            case WEI_XIN:
                TraceReporter.INSTANCE.upload(LoginHalfTrace.weixinLogin(pageType, status));
                break;
            case FB:
                TraceReporter.INSTANCE.upload(LoginHalfTrace.lianshuLogin(pageType, status));
                break;
            case GG:
                TraceReporter.INSTANCE.upload(LoginHalfTrace.gugeLogin(pageType, status));
                break;
            case LN:
                TraceReporter.INSTANCE.upload(LoginHalfTrace.lnLogin(pageType, status));
                break;
            case KOU_KOU:
                TraceReporter.INSTANCE.upload(LoginHalfTrace.koukouLogin(pageType, status));
                break;
            default:
                break;
        }
    }

    public void point(final ThirdLoginObserver.EventData event) {
        // The type is read once and compared as a number, where the full-screen version calls
        // isEventType for each branch.
        int eventId = event.getEventType();
        if (0 == eventId) {
            TraceReporter.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart",
                    "ThirdLogin", "ThirdLogin", "ThirdLogin", "" + System.currentTimeMillis()));
            // Non-null data must be a ThirdType here, since it is cast without an instanceof
            // check.
            if (event.getData() != null) {
                eventIdLogin((ThirdType) event.getData(), "loading");
            }
        } else if (5 == eventId) {
            //Successful login and user processing, statistics related point to buried
            statisticsAuthorizeResult(true, event.getDataText(), null);
        } else if (7 == eventId
                || 6 == eventId
                || 9 == eventId) {
            // Types 7, 6 and 9 all report the event's own code and message as a failure.
            thirdLoginFailStatistics(event.getCode(), event.getMessage());
        } else if (8 == eventId) {
            // The data's string form is the error code; null or empty data uploads nothing.
            statisticsAuthorizeResult(false, "",
                    (event.getData() != null) ? event.getData().toString() : null);
        } else if (10 == eventId) {
            Logger2.w(TAG, "loginResult is null return");
            // A missing login result is logged and reported as a failure with code 0.
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (11 == eventId) {
            // Type 11 is only logged; no success trace is uploaded.
            Logger2.w(TAG, "loginComplete");
        }
    }

    /**
     * Matches currentType case-insensitively against WEI_XIN, KOU_KOU, FB and LN in that order;
     * any other value goes to gugeLogin, with pageType and the built error info.
     */
    void thirdLoginFailStatistics(int code, String message) {
        if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.WEI_XIN)) {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.weixinLogin(pageType,
                    LoginTraceInfo.buildErrorInfo(code, message)));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.KOU_KOU)) {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.koukouLogin(pageType,
                    LoginTraceInfo.buildErrorInfo(code, message)));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.FB)) {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.lianshuLogin(pageType,
                    LoginTraceInfo.buildErrorInfo(code, message)));
        } else if (ThirdPartyConfig.currentType.equalsIgnoreCase(ThirdPartyConfig.LN)) {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.lnLogin(pageType,
                    LoginTraceInfo.buildErrorInfo(code, message)));
        } else {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.gugeLogin(pageType,
                    LoginTraceInfo.buildErrorInfo(code, message)));
        }
    }
}
