/*
 * Runs a third-party OAuth request and reports the outcome through a JSON callback. Callers must
 * set the public activity and callback fields before calling startOauth, because both are
 * dereferenced without null checks. startOauth looks up the OAuth API for the given type and sends
 * each response to handleOauthResult. handleOauthResult maps success, cancellation and other codes
 * onto either onJson or onEvent. The class implements DefaultLifecycleObserver but overrides none
 * of its lifecycle methods.
 */
package com.platform.account.verify.verifysystembasic.observer;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.DefaultLifecycleObserver;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthObserver implements DefaultLifecycleObserver {
    public JsonCallback callback;
    public FragmentActivity activity;

    /**
     * thirdPartyType plays no part in choosing the API; it is only passed through to
     * handleOauthResult and echoed back in the success JSON.
     */
    public final void startOauth(ThirdOauthType type, String thirdPartyType) {
        Logger2.info("ThirdPartyAuthObserver", "start third oauth type = " + type);
        ThirdOauthApi thirdOauthApi = BiometricManagerFactory.getInstance(activity.getApplicationContext())
                .getThirdOauthApi(type);
        if (thirdOauthApi != null) {
            // Both branches route the response to handleOauthResult; WEI_XIN passes an extra
            // request flag.
            if (type == ThirdOauthType.WEI_XIN) {
                thirdOauthApi.reqOauth(activity, false, response -> handleOauthResult(thirdPartyType, response));
            } else {
                thirdOauthApi.reqOauth(activity, response -> handleOauthResult(thirdPartyType, response));
            }
        } else {
            // No API exists for this type, so no OAuth starts and the caller gets an event with
            // code 3.
            callback.onEvent("thirdPartyApi is null", 3);
        }
    }

    /**
     * Outcome mapping: success with data gives onJson with code 0 and the token fields;
     * cancellation gives onJson with code 6001; any other response code gives onEvent("error",
     * 6002); missing data or a JSON failure gives onEvent("fail", 3).
     */
    public final void handleOauthResult(String thirdPartyType, ThirdOauthResponse<AuthorizedBean> response) {
        if (ThirdOauthResponse.isSuccess(response.getCode())) {
            if (response.getData() == null) {
                callback.onEvent("fail", 3);
                Logger2.warn("ThirdPartyAuthObserver", "data is null");
                return;
            }
            AuthorizedBean authorizedBean = response.getData();
            if (authorizedBean == null) {
                callback.onEvent("fail", 3);
                Logger2.warn("ThirdPartyAuthObserver", "authorizedBean is null");
                return;
            }
            try {
                JSONObject json = new JSONObject();
                // The access token and id go in as returned; for org.json, putting a null value
                // removes that key rather than throwing.
                json.put("thirdPartyToken", authorizedBean.getAccessToken());
                json.put("thirdPartyType", thirdPartyType);
                json.put("thirdPartyId", authorizedBean.getId());
                json.put("code", 0);
                callback.onJson(json);
            } catch (JSONException e) {
                callback.onEvent("fail", 3);
                Logger2.error("ThirdPartyAuthObserver", e);
            }
        } else if (ThirdOauthResponse.isCanceled(response.getCode())) {
            //用户取消，告知上层
            try {
                JSONObject json = new JSONObject();
                // Cancellation comes back as JSON data rather than as an event, so the caller can
                // tell it apart from the 6002 error path.
                json.put("code", 6001);
                callback.onJson(json);
            } catch (JSONException e) {
                callback.onEvent("fail", 3);
                Logger2.error("ThirdPartyAuthObserver", e);
            }
        } else {
            callback.onEvent("error", 6002);
        }
    }
}
