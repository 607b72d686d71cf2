package com.platform.account.verify.identity;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.country.DispatchRunnable;
import com.jalrovik.identity.IdentityAbilityGroup;
import com.jalrovik.identity.UserVerifyCallback;
import com.jalrovik.identityrequest.CloudIdentityAbilityRequestInfo;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * account.checkAppVerifyIdentityAbility: tells the page which identity verify abilities this
 * device offers. The check runs in the background and the answer is sent on the main thread.
 */
@JsApi(method = "checkAppVerifyIdentityAbility", product = "account")
@Keep
public final class IdentityAbilityExecutor extends BaseJsApiExecutor {
    private static final String TAG = "IdentityAbilityExecutor";

    @Override
    protected void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        CloudIdentityAbilityRequestInfo requestInfo = CloudIdentityAbilityRequestInfo.fromJson(params.getValueJson());
        IdentityAbilityGroup group = new IdentityAbilityGroup(fragment.getActivity());
        UserVerifyCallback verifyCallback = result -> AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(
                new DispatchRunnable(5, this, callback, result));
        AcPushRegistry.Holder.INSTANCE.executor.execute(new LoginTaskRunnable(this, group, requestInfo, verifyCallback, 2));
    }

    /**
     * A failed check is answered as a failure, so the page is never left waiting.
     */
    public static void runAbility(IdentityAbilityExecutor executor, IdentityAbilityGroup group,
                                  CloudIdentityAbilityRequestInfo requestInfo, UserVerifyCallback callback) {
        JSONObject result;
        try {
            result = group.check(requestInfo);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "check ability failed: " + e.getMessage());
            result = null;
        }
        callback.onResult(result);
    }

    public static void invokeResultSuccess(IdentityAbilityExecutor executor, JsonCallback callback, JSONObject result) {
        if (result == null) {
            executor.invokeFailed(callback);
            return;
        }
        executor.invokeSuccess(callback, result);
    }
}
