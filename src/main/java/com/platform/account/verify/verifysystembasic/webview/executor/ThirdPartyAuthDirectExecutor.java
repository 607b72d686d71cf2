/*
 * Serves the "thirdPartyAuth" web call: it maps the page's "type" to one of five OAuth kinds plus
 * the app id read under a matching key from the provider bundle, starts that provider's OAuth
 * flow, and reports the outcome to the page. handleJsApi picks the provider and calls reqOauth;
 * the reply arrives later in onOauthResponse, together with the app id chosen at request time.
 * Success and cancellation are both answered through invokeSuccess with the provider's code, so
 * the page tells them apart by "code"; every other outcome reaches invokeFailed.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import androidx.annotation.Keep;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.thirdparty.ThirdPartyTypes;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "thirdPartyAuth", product = "account")
public class ThirdPartyAuthDirectExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ThirdPartyAuthExecutor";

    @Override
    public void handleJsApi(JsApiFragment request, JsonObjectWrapper data, JsonCallback callback) {
        try {
            JSONObject json = data.getValueJson();
            String type = json.optString("type");
            ThirdOauthType oauthType;
            String appId;
            // Each known type sets both the OAuth kind and its app-id key; any other value,
            // including an empty one, fails with "module is null" before any OAuth API is looked
            // up.
            if (ThirdPartyTypes.QQ.equals(type)) {
                oauthType = ThirdOauthType.KOU_KOU;
                appId = AcProviderBundleReader.readValue(request.getActivity(), "qq_app_id");
            } else if (ThirdPartyTypes.WECHAT.equals(type)) {
                oauthType = ThirdOauthType.WEI_XIN;
                appId = AcProviderBundleReader.readValue(request.getActivity(), "wx_app_id");
            } else if (ThirdPartyTypes.FACEBOOK.equals(type)) {
                oauthType = ThirdOauthType.FB;
                appId = AcProviderBundleReader.readValue(request.getActivity(), "com.facebook.sdk.ApplicationId");
            } else if (ThirdPartyTypes.GOOGLE.equals(type)) {
                oauthType = ThirdOauthType.GG;
                appId = AcProviderBundleReader.readValue(request.getActivity(), "google_app_key");
            } else if (ThirdPartyTypes.LINE.equals(type)) {
                oauthType = ThirdOauthType.LN;
                appId = AcProviderBundleReader.readValue(request.getActivity(), "lineChannelId");
            } else {
                this.invokeFailed(callback, "module is null");
                return;
            }

            Logger2.info("ThirdPartyAuthExecutor", "start third oauth type = " + oauthType);
            // The factory can have no API for the chosen kind, and that case fails with
            // "thirdPartyApi is null".
            ThirdOauthApi thirdPartyApi = BiometricManagerFactory.getInstance(request.getActivity()).getThirdOauthApi(oauthType);
            if (thirdPartyApi != null) {
                // The lambda captures appId, so the reply handler returns the same id the request
                // used.
                thirdPartyApi.reqOauth(request.getActivity(), (response) -> this.onOauthResponse(callback, appId, response));
            } else {
                this.invokeFailed(callback, "thirdPartyApi is null");
            }
        } catch (Exception e) {
            // An exception while reading the request, the app id or starting OAuth gives a plain
            // failure and is logged.
            this.invokeFailed(callback);
            Logger2.error("ThirdPartyAuthExecutor", e);
        }

    }

    /**
     * Splits the reply three ways through ThirdOauthResponse: success with data returns
     * {"response", "code", "appId"}, cancellation returns {"code", "appId"} with no response, and
     * anything else fails with "error=6002".
     */
    private void onOauthResponse(JsonCallback callback, String appId, ThirdOauthResponse response) {
        if (ThirdOauthResponse.isSuccess(response.getCode())) {
            // A success code without data is treated as a failure, so the page never gets a
            // success reply that lacks "response".
            if (response.getData() == null) {
                this.invokeFailed(callback);
                Logger2.warn("ThirdPartyAuthExecutor", "data is null");
                return;
            }

            AuthorizedBean authData = (AuthorizedBean) response.getData();
            if (authData == null) {
                this.invokeFailed(callback);
                Logger2.warn("ThirdPartyAuthExecutor", "authorizedBean is null");
                return;
            }

            try {
                JSONObject result = new JSONObject();
                result.put("response", JsonUtils.toJson(response.getData()));
                result.put("code", response.getCode());
                result.put("appId", appId);
                this.invokeSuccess(callback, result);
            } catch (JSONException e) {
                this.invokeFailed(callback);
                Logger2.error("ThirdPartyAuthExecutor", e);
            }
        } else {
            // A cancel is answered as a success, so the page receives the provider's cancel code
            // and can tell it apart from real errors.
            if (ThirdOauthResponse.isCanceled(response.getCode())) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", response.getCode());
                    result.put("appId", appId);
                    this.invokeSuccess(callback, result);
                } catch (JSONException e) {
                    this.invokeFailed(callback);
                    Logger2.error("ThirdPartyAuthExecutor", e);
                }
            } else {
                this.invokeFailed(callback, "error=6002");
            }

        }
    }
}
