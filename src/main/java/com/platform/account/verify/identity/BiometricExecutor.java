package com.platform.account.verify.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.biometric.BiometricConfig;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.feedback.AcCallbackTask;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * account.call_biometric_task: shows the system biometric prompt for the page and answers with the
 * outcome under the page's requestId; "open_settings" takes the user to the enrollment settings.
 */
@JsApi(method = "call_biometric_task", product = "account")
@Keep
public final class BiometricExecutor extends BaseJsApiExecutor {
    private static final String TAG = "IdentityBiometricExecutor";
    private static final String TYPE_OPEN_SETTINGS = "open_settings";

    @Override
    protected void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        JSONObject json = params.getValueJson();
        FragmentActivity activity = fragment.getActivity();
        if (TYPE_OPEN_SETTINGS.equals(json.optString("type"))) {
            AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(
                    new DispatchTask(14, activity, json.optString("action", Settings.ACTION_SECURITY_SETTINGS)));
            invokeSuccess(callback);
            return;
        }
        String requestId = json.optString("requestId");
        BiometricConfig config = BiometricConfig.fromJson(json);
        AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new AcCallbackTask(this, activity, config, callback, requestId));
    }

    public static void invokeDealWithBiometric(BiometricExecutor executor, FragmentActivity activity,
                                               BiometricConfig config, JsonCallback callback, String requestId) {
        executor.dealWithBiometric(activity, config, callback, requestId);
    }

    /**
     * Opens the settings page named by action; a device without that page gets the general
     * settings.
     */
    public static void launch(Activity activity, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AccountLogUtil.e(TAG, "launch " + action + " failed: " + e.getMessage());
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void dealWithBiometric(FragmentActivity activity, BiometricConfig config, JsonCallback callback,
                                   String requestId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            invokeFailed(callback, "activity is finishing");
            return;
        }
        BiometricManager biometricApi = BiometricManagerFactory.getInstance(activity).getBiometricApi();
        if (biometricApi == null) {
            invokeFailed(callback, "biometric not supported");
            return;
        }
        biometricApi.showBiometric(activity, config.domain, config.toPromptInfo(activity), true, response -> {
            try {
                JSONObject result = new JSONObject();
                result.put("requestId", requestId);
                result.put("code", response.getCode());
                result.put("msg", response.getMessage());
                BiometricBean bean = response.getData();
                if (response.isSuccess() && bean != null) {
                    result.put("authenticationType", bean.getAuthenticationType());
                }
                invokeSuccess(callback, result);
            } catch (JSONException e) {
                invokeFailed(callback, e);
            }
        });
    }
}
