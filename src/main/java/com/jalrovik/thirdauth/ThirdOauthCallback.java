/*
 * Receives a third-party OAuth result and turns it into the chain step's outcome. Every result
 * first tracks authorize_result with its type, success or fail label and message. Success with
 * data builds a ThirdBindCheckRequest from the authorized code and access token and stores it on
 * the start param. It then tracks third_auth_start_login, writes the start param to the view model
 * and finishes with SUCCESS. A cancel finishes with THIRD_AUTH_CANCEL; anything else finishes with
 * a chain error. Fields are set once in the constructor.
 */
package com.jalrovik.thirdauth;

import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.logging.ChainLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregister.ThirdBindViewModel;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterBizError;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;

public final class ThirdOauthCallback implements VerifyCallback {

    public final ThirdAuthPresenter presenter;

    public final AcSourceInfo sourceInfo;

    public final ThirdBindViewModel processData;

    public final ChainCallback resultCallback;

    public final ThirdBindStartParam startParam;

    public ThirdOauthCallback(ThirdAuthPresenter presenter,
                              AcSourceInfo sourceInfo,
                              ThirdBindStartParam startParam,
                              ThirdBindViewModel processData,
                              ChainCallback resultCallback) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.startParam = startParam;
        this.processData = processData;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(ThirdOauthResponse oauthResponse) {
        // Success depends only on the response code; the data is checked separately below.
        boolean success = ThirdOauthResponse.isSuccess(oauthResponse.getCode());
        String trackerTag = StatisticsTracker.TRACKER_TAG;
        StatisticsTracker tracker = StatisticsTracker.InstanceHolder.TRACKER;
        String loginRegisterTypeId = this.startParam.getLoginRegisterTypeId();
        String result = success ? "success" : "fail";
        String message = oauthResponse.getMessage();
        HashMap resultMap = MapUtils.createMap("log_tag", "account_login_register", 6, "event_id", "authorize_result");
        resultMap.put("type", "background");
        resultMap.put("third_type", loginRegisterTypeId);
        resultMap.put("result_id", result);
        // The message is tracked on both success and failure, and may be null.
        resultMap.put("error_msg", message);
        tracker.track(this.sourceInfo, null, Collections.unmodifiableMap(resultMap));
        // Success with null data falls through to the cancel and fail checks, so it ends as a
        // failure unless its code also counts as canceled.
        if (success && oauthResponse.getData() != null) {
            ChainLogger.log("ThirdAuthViewPresenter", this.startParam, "data success");
            // Assumes the success payload is an AuthorizedBean; any other type throws
            // ClassCastException.
            AuthorizedBean authorizedBean = (AuthorizedBean) oauthResponse.getData();
            // The app id and type id come from the start param itself, while code and token come
            // from the OAuth payload.
            this.startParam.setThirdBindCheckRequest(
                    new ThirdBindCheckRequest(authorizedBean.getCode(),
                            authorizedBean.getAccessToken(), "",
                            this.startParam.getThirdAppId(),
                            this.startParam.getLoginRegisterTypeId()));
            ChainLogger.log("ThirdAuthViewPresenter", this.startParam,
                    "thirdBindCheckRequest is complete");
            HashMap loginMap = MapUtils.createMap("log_tag", "account_login_register", 4, "event_id",
                    "third_auth_start_login");
            loginMap.put("type", "background");
            loginMap.put("third_type", this.startParam.getLoginRegisterTypeId());
            tracker.track(this.sourceInfo, null, Collections.unmodifiableMap(loginMap));
            // Later steps read processData.startParam, so this write carries the check request
            // forward.
            this.processData.startParam = this.startParam;
            this.resultCallback.onFinish(LoginRegisterErrorConstants.SUCCESS);
            // Returning here keeps the success path out of the cancel and fail branches below.
            return;
        }
        if (ThirdOauthResponse.isCanceled(oauthResponse.getCode())) {
            ChainLogger.log("ThirdAuthViewPresenter", this.startParam, "auth cancel");
            this.resultCallback.onFinish(LoginRegisterErrorConstants.THIRD_AUTH_CANCEL);
        } else {
            ChainLogger.log("ThirdAuthViewPresenter", this.startParam,
                    "auth fail " + oauthResponse.getMessage());
            // Non-cancel failures carry the FAIL business code, a fixed inner code and the OAuth
            // message prefixed with "auth fail ".
            this.resultCallback.onFinish(new LoginRegisterChainError(
                    LoginRegisterBizError.FAIL.getCode(), -318072,
                    "auth fail " + oauthResponse.getMessage()));
        }
    }
}
