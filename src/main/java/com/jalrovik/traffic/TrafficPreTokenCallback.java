/*
 * Handles the carrier OAuth response for one requestTrafficBean call and turns it into the result
 * that call waits for. It first reports a result event with the outcome, code, message, elapsed
 * time and operator. On success it parses the access token string as JSON into an AcTrafficBean
 * and adds the subscriber id, an operator display name and a protocol URL. It then caches the bean
 * in preferences and publishes it through the shared AtomicReference. The failure branch and the
 * parse branch each count the latch down once, which releases the waiting thread.
 */
package com.jalrovik.traffic;

import android.content.Context;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util.JsonUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class TrafficPreTokenCallback implements VerifyCallback {
    public final TrafficLocalCacheHelper helper;
    /**
     * The time when requestTrafficBean started, used to compute the cost reported in the result
     * event.
     */
    public final long startTime;
    public final AcSourceInfo sourceInfo;
    public final ILoginRegisterStartParam startParam;
    public final String operator;
    /**
     * Shared with requestTrafficBean, which waits on it for at most 4 seconds.
     */
    public final CountDownLatch latch;
    public final String subscriberId;
    public final Context context;
    /**
     * Read by requestTrafficBean once the latch is released or the wait times out.
     */
    public final AtomicReference result;

    public TrafficPreTokenCallback(TrafficLocalCacheHelper trafficLocalCacheHelper, long startTime, AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, String operator, CountDownLatch countDownLatch, String subscriberId, Context context, AtomicReference atomicReference) {
        this.helper = trafficLocalCacheHelper;
        this.startTime = startTime;
        this.sourceInfo = acSourceInfo;
        this.startParam = iLoginRegisterStartParam;
        this.operator = operator;
        this.latch = countDownLatch;
        this.subscriberId = subscriberId;
        this.context = context;
        this.result = atomicReference;
    }

    @Override
    public final void onResult(ThirdOauthResponse thirdOauthResponse) {
        String subscriberId = this.subscriberId;
        this.helper.getClass();
        // A success code with null data still counts as a failure and is reported as "fail".
        boolean success = ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode()) && thirdOauthResponse.getData() != null;
        // For example, a start at 1000 ms and a callback at 1350 ms give a loading_time of "350".
        long costTime = System.currentTimeMillis() - this.startTime;
        LoginLogger.debug("TrafficLocalCacheHelper", "costTime = " + costTime);
        int status = success ? 1 : 2;
        String resultId = success ? "success" : "fail";
        String errorCode = String.valueOf(thirdOauthResponse.getCode());
        String message = thirdOauthResponse.getMessage();
        String loadingTime = String.valueOf(costTime);
        HashMap eventMap = CallbackHelper.createMap("log_tag", "account_login_register", 8, "event_id", "traffic_pre_token_result");
        eventMap.put("type", "sdk");
        eventMap.put("result_id", resultId);
        eventMap.put("error_code", errorCode);
        eventMap.put("error_msg", message);
        eventMap.put("loading_time", loadingTime);
        eventMap.put("operator", this.operator);
        Map<String, String> unmodifiableMap = Collections.unmodifiableMap(eventMap);
        TrafficLocalCacheHelper.reportLog(this.sourceInfo, this.startParam, unmodifiableMap);
        // On failure the result stays null and the waiter is released right away.
        if (status == 2) {
            LoginLogger.error("TrafficLocalCacheHelper", "startTrafficPreToken Error code = " + thirdOauthResponse.getCode() + " msg = " + thirdOauthResponse.getMessage());
            this.latch.countDown();
            return;
        }
        try {
            // The access token string itself is parsed as the bean's JSON. A parse error or a
            // failed cast goes to the catch block.
            AcTrafficBean acTrafficBean = (AcTrafficBean) JsonUtils.parseObject(AcTrafficBean.class, ((AuthorizedBean) thirdOauthResponse.getData()).getAccessToken());
            // Setting the subscriber id lets getTrafficBean's match check accept this bean on
            // later reads.
            acTrafficBean.subscriberId = subscriberId;
            String operatorType = acTrafficBean.operatorType;
            boolean isTelecom = "CT".equals(operatorType);
            Context context = this.context;
            // Type "CT" or "CM" gets the first label; any other type, including "CU", gets the
            // second.
            acTrafficBean.operatorName = true == (isTelecom || "CM".equals(operatorType)) ? context.getString(R.string.ac_string_account_traffic_ty) : context.getString(R.string.ac_string_account_traffic_cu);
            // The bean's own policy URL serves as the fallback when the config has no URL for its
            // operator.
            acTrafficBean.operatorPolicyUrl = TrafficLocalCacheHelper.getOperatorProtocolUrl(acTrafficBean.operatorType, acTrafficBean.operatorPolicyUrl);
            // The cache is written before the result is published. If the waiter has already timed
            // out, the bean is still available to the next getTrafficBean call.
            PreferenceUtils.putPreference(context, "traffic_bean_key" + subscriberId, JsonUtils.toJson(acTrafficBean));
            this.result.set(acTrafficBean);
        } catch (Exception e) {
            LoginLogger.error("TrafficLocalCacheHelper", "transformTrafficBean fail " + e.getMessage());
            HashMap hashMap = new HashMap(3);
            hashMap.put("log_tag", "account_login_register");
            hashMap.put("event_id", "login_traffic_json_to_class");
            hashMap.put("type", "error");
            Map<String, String> unmodifiableMap2 = Collections.unmodifiableMap(hashMap);
            ILoginRegisterStartParam iLoginRegisterStartParam = this.startParam;
            if (iLoginRegisterStartParam != null) {
                LoginRegisterTrace.reportChainException(iLoginRegisterStartParam, e, unmodifiableMap2);
            } else {
                AcSourceInfo acSourceInfo = this.sourceInfo;
                if (acSourceInfo != null) {
                    String tag = StatisticsTracker.TAG;
                    StatisticsTracker.TrackerHolder.INSTANCE.report(acSourceInfo, e, unmodifiableMap2);
                }
            }
            // Clearing the result makes sure the waiter sees no bean after a failed conversion.
            this.result.set(null);
        }
        this.latch.countDown();
    }
}
