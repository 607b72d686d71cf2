/*
 * Answers the vip.onStartSmsCode JS call by having SmsCodeHelper watch, for the fragment's
 * activity, for an SMS code of the requested length, then returning it as "smsCode". Each request
 * is tagged with the fragment's hash code. Any listener under that tag is unregistered before the
 * new one is registered, and the listener unregisters itself after it answers. A lifecycle
 * observer on the activity destroys the helper's receiver when the activity is destroyed.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.heytap.webpro.utils.BaseLifecycleObserver;
import com.heytap.webpro.utils.SmsCodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(product = "vip", method = "onStartSmsCode")
@SecurityExecutor(permissionType = 4, score = 80)
@Keep
public final class ReadSmsExecutor extends BaseJsApiExecutor {

    /**
     * Keeps the helper only until onDestroy, where it destroys the receiver and drops the
     * reference. Any later onDestroy call finds null and does nothing.
     */
    private static class SmsHelperLifecycleObserver extends BaseLifecycleObserver {
        private static final String TAG = "SmsHelperLifecycleObserver";

        private SmsCodeHelper smsCodeHelper;

        public SmsHelperLifecycleObserver(SmsCodeHelper smsCodeHelper) {
            this.smsCodeHelper = smsCodeHelper;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            Logger.d(TAG, "onDestroy smsCodeHelper is %s", smsCodeHelper);
            if (smsCodeHelper != null) {
                smsCodeHelper.destroyReceiver();
                smsCodeHelper = null;
            }
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        // Without a fragment there is no activity to watch for an SMS, so the call fails at once.
        if (fragment == null) {
            invokeFailed(callback);
            return;
        }

        // Length of the expected code; 6 when the page gives no codeLength.
        int codeLength = apiObject.getInt("codeLength", 6);

        // 标识当前请求
        int currentRule = fragment.hashCode();
        SmsCodeHelper smsCodeHelper = SmsCodeHelper.get(fragment.getActivity());
        smsCodeHelper.unRegisterSms(currentRule);
        smsCodeHelper.registerSms(currentRule, codeLength, (rule, smsCode) -> {
            // An empty code, or a code delivered for another tag, counts as a failure. The
            // listener is still removed.
            if (TextUtils.isEmpty(smsCode) || currentRule != rule) {
                invokeFailed(callback);
                smsCodeHelper.unRegisterSms(currentRule);
                return;
            }

            JSONObject jsapiObject = new JSONObject();

            try {
                jsapiObject.put("smsCode", smsCode);
                invokeSuccess(callback, jsapiObject);
            } catch (JSONException e) {
                Logger.e(ReadSmsExecutor.class.getSimpleName(), e);
                invokeFailed(callback);
            } finally {
                // Runs after success and after a JSON failure alike, so the listener is removed
                // whichever way this request ends.
                smsCodeHelper.unRegisterSms(currentRule);
            }
        });
        // Each call adds its own observer, holding the helper it obtained, so the receiver is
        // destroyed with the activity even if no code ever arrives.
        fragment.getActivity().getLifecycle().addObserver(new SmsHelperLifecycleObserver(smsCodeHelper));
    }
}
