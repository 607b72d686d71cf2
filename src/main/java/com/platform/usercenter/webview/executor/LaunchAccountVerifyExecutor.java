/*
 * Handles the launchAccountVerify web call. It reads five string parameters from the page and
 * checks that four of them are present. It then requires a stored account that has both a token
 * and an ssoid, builds a VerifyBusinessParamConfig and starts the verify flow through
 * AccountVerifyAgent. Failures before the flow starts are reported at once with codes 400, 401 or
 * 402. The result comes back later as a handler message, and startVerify forwards its JSON to the
 * callback kept in jsCallback.
 */
package com.platform.usercenter.webview.executor;

import android.os.Message;

import com.jalrovik.app.AppContext;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "launchAccountVerify", product = "vip")
@SecurityExecutor(score = 90)
public class LaunchAccountVerifyExecutor extends BaseJsApiExecutor {
    private static final String TAG = "LaunchAccountVerifyExecutor";
    private static final String APP_ID = "appId";
    private static final String BIZ_K = "bizk";
    private static final String BIZ_S = "bizs";
    private static final String BUSINESS_ID = "businessId";
    private static final String REQUEST_CODE = "requestCode";
    /**
     * Bundle key under which the verify flow's reply message carries its JSON result string.
     */
    private static final String VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    /**
     * Callback for the asynchronous verify result; handleJsApi sets it, and the handler in
     * startVerify reads it through the weak referent.
     */
    private IJsApiCallback jsCallback;

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws IllegalArgumentException {
        // A null callback leaves the one kept from an earlier call in place, so a later result
        // still goes to that earlier callback.
        if (iJsApiCallback != null) {
            jsCallback = iJsApiCallback;
        }
        String appId = jsApiObject.getString(APP_ID);
        String bizk = jsApiObject.getString(BIZ_K);
        String bizs = jsApiObject.getString(BIZ_S);
        String businessId = jsApiObject.getString(BUSINESS_ID);
        String requestCode = jsApiObject.getString(REQUEST_CODE);

        // requestCode is not checked and reaches the builder even when empty; any of the other
        // four being empty ends with code 400 before the account lookup.
        if (StringUtils2.isEmpty(appId) || StringUtils2.isEmpty(bizk) || StringUtils2.isEmpty(bizs) || StringUtils2.isEmpty(businessId)) {
            invokeFailed(iJsApiCallback, 400, "param must not be empty");
            return;
        }
        AccountEntity accountEntity = AccountAgent.getAccountEntity(AppContext.context, "");
        if (accountEntity == null) {
            Logger2.warn(TAG, "accountEntity = null");
            invokeFailed(iJsApiCallback, 401, "please login first");
            return;
        }

        // An account with an empty token or ssoid gets code 402, distinct from 401 for no account
        // at all.
        if (StringUtils2.isEmpty(accountEntity.authToken) || StringUtils2.isEmpty(accountEntity.ssoid)) {
            Logger2.warn(TAG, "authToken or ssoid = null");
            invokeFailed(iJsApiCallback, 402, "please login first");
            return;
        }
        VerifyBusinessParamConfig.Builder builder = new VerifyBusinessParamConfig.Builder()
                .appId(appId)
                .bizk(bizk)
                .bizs(bizs)
                .businessId(businessId)
                .requestCode(requestCode);

        // Exactly one identity is added: the auth token when AccountAgent reports a login,
        // otherwise the ssoid; both were checked non-empty above.
        if (AccountAgent.isLogin(AppContext.context, "")) {
            builder.addUserToken(accountEntity.authToken);
        } else {
            builder.ssoId(accountEntity.ssoid);
        }

        startVerify(iJsApiFragment, builder.create());
    }

    /**
     * Launches verification on the fragment's activity; the page gets no answer here, only when
     * the handler later receives a message.
     */
    void startVerify(IJsApiFragment iJsApiFragment, VerifyBusinessParamConfig config) {
        // The handler holds the executor weakly; it is handed back as referent
        AccountVerifyAgent.startOperateVerify(iJsApiFragment.getActivity(), config,
                WeakHandlerHelper.create(this, (Message msg, LaunchAccountVerifyExecutor referent) -> {
                    // A null referent means the executor is already gone, so the result is logged
                    // and dropped.
                    if (referent == null) {
                        Logger2.warn(TAG, "referent = null");
                        return;
                    }
                    String json = msg.getData().getString(VERIFY_RESULT);
                    try {
                        referent.invokeSuccess(referent.jsCallback, new JSONObject(json));
                    } catch (JSONException e) {
                        Logger2.error(TAG, e);
                    }
                }));
    }
}
