/*
 * Fetches the encrypted phone number for traffic login as a Runnable. The constructor captures the
 * request parameters and the LiveData to fill, and run performs the network call on whatever
 * thread runs it. Around the call it reports a request event to the chain trace and a result event
 * with the outcome and error details to analytics. The outcome is posted to the captured LiveData,
 * either as a success result carrying the response's code field or as an error result built from
 * the fetch-phone failure constant.
 */
package com.jalrovik.traffic2;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 获取加密手机号
 */
public final class FetchPhoneTask implements Runnable {
    /**
     * The view model's trafficPreTokenResult as it was when the run started; a reset since then
     * does not move this run's result into the new holder.
     */
    public final MutableLiveData<AcTrafficPreTokenAndFetchResult> result;
    /**
     * Passed unchanged into AcFetchPhoneRequest; this class neither builds nor checks them.
     */
    public final String appId, packageName, timestamp, nonce;
    public final ILoginRegisterStartParam startParam;
    public final LoginRegisterSourceInfo sourceInfo;
    /**
     * Used only as the operator value on the result analytics event.
     */
    public final String operator;

    public FetchPhoneTask(MutableLiveData<AcTrafficPreTokenAndFetchResult> result, String appId, String packageName, String timestamp, String nonce, ILoginRegisterStartParam startParam, LoginRegisterSourceInfo sourceInfo, String operator) {
        this.result = result;
        this.appId = appId;
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.startParam = startParam;
        this.sourceInfo = sourceInfo;
        this.operator = operator;
    }

    /**
     * Runs the phone-number fetch synchronously, so it belongs on a background thread; its outcome
     * is posted to result.
     */
    @Override
    public void run() {
        // 获取加密手机号
        AcFetchPhoneRequest request = new AcFetchPhoneRequest(appId, packageName, timestamp, nonce);
        HashMap requestData = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "traffic_fetch_phone_request");
        requestData.put("type", "network");
        LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(requestData));
        AcNetClient netClient = AcNetClient.Holder.instance;
        AcNetResponse response = netClient.execute(netClient.create(LoginRegisterNetService.class).fetchUserPhoneNumber(request),
                sourceInfo.getSourceInfo());
        //请求完成后处理数据
        boolean success = response.isSuccess() && response.getData() != null;
        String resultId = success ? "success" : "fail";
        // The error code and message are gathered on success too, so the result event always
        // carries both keys.
        String errorCode = StringUtils2.appendErrorCode(response, new StringBuilder(), "");
        String errorMsg = response.getNetMessage();
        HashMap data = CallbackHelper.createMap("log_tag", "account_login_register", 7, "event_id", "traffic_fetch_phone_result");
        data.put("type", "network");
        data.put("result_id", resultId);
        data.put("error_code", errorCode);
        data.put("error_msg", errorMsg);
        AnalyticsTracker.putAndReport(data, "operator", operator, data, startParam);
        if (success) {
            // postValue is used because run executes off the main thread; LiveData then delivers
            // the value to observers on the main thread.
            result.postValue(AcTrafficPreTokenAndFetchResult.getSuccessResult(((AcFetchPhoneResponse) response.getData()).code));
        } else {
            LoginLogger.error("TrafficLoginViewModel", startParam, "fetchUserPhoneNumber error, code =" + response.getCode() +
                    " msg = " + response.getNetMessage() +
                    " ErrorData = " + JsonUtils.toJson(response.getError()));
            // Every failure, whether a network error or a success with no data, maps to the same
            // trafficFetchPhoneFail error; the details go only to the log above.
            result.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrors.trafficFetchPhoneFail));
        }
    }
}
