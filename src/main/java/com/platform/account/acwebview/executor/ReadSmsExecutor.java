/*
 * Listens for an incoming SMS verification code for a web page and returns it as {"smsCode"}.
 * handleJsApi registers a listener on the shared DeviceStatusDispatcher, keyed by the fragment's
 * hash code and given the expected code length. The listener reports back through handleSmsResult
 * into onSmsCode, which replies once and then unregisters that key. A lifecycle observer added to
 * the host activity tears the dispatcher down when the activity is destroyed.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;

import com.jalrovik.executor.SmsCodeListener;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
public class ReadSmsExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ReadSmsExecutor";

    /**
     * Attached to the activity's lifecycle so the dispatcher's receiver does not outlive the
     * activity.
     */
    public static class SmsHelperLifecycleObserver implements DefaultLifecycleObserver {
        public DeviceStatusDispatcher dispatcher;

        @Override // com.jalrovik.lifecycle.LifecycleObserverCompat
        public final void onDestroy(LifecycleOwner chainCallback) {
            Logger2.verbose("SmsHelperLifecycleObserver", "onDestroy, DeviceStatusDispatcher is " + this.dispatcher);
            DeviceStatusDispatcher deviceStatusDispatcher = this.dispatcher;
            if (deviceStatusDispatcher != null) {
                Context context = deviceStatusDispatcher.context;
                if (context != null) {
                    DeviceStatusDispatcher.StatusReceiver statusReceiver = deviceStatusDispatcher.statusReceiver;
                    if (statusReceiver != null) {
                        // The receiver is unregistered only when both a context and a receiver
                        // exist; in every case the shared instance is cleared, so the next
                        // getInstance builds a new dispatcher.
                        context.unregisterReceiver(statusReceiver);
                        deviceStatusDispatcher.statusReceiver = null;
                        deviceStatusDispatcher.context = null;
                    }
                }
                deviceStatusDispatcher.registered = false;
                DeviceStatusDispatcher.instance = null;
                this.dispatcher = null;
            }
        }
    }

    /**
     * Replies success only with a non-empty code and when the key check passes; either way the key
     * is unregistered, through finally on the success path, so one registration yields at most one
     * reply.
     */
    private void onSmsCode(String str, JsonCallback jsonCallback, DeviceStatusDispatcher deviceStatusDispatcher, String str2, String str3) {
        if (!TextUtils.isEmpty(str3) && str == str2) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("smsCode", str3);
                invokeSuccess(jsonCallback, jSONObject);
            } catch (JSONException e) {
                Logger2.error(TAG, e);
                invokeFailed(jsonCallback);
            } finally {
                deviceStatusDispatcher.unregister(str);
            }
        } else {
            invokeFailed(jsonCallback);
            deviceStatusDispatcher.unregister(str);
        }
    }

    public static void handleSmsResult(ReadSmsExecutor readSmsExecutor, String str, JsonCallback jsonCallback, DeviceStatusDispatcher deviceStatusDispatcher, String str2, String str3) {
        readSmsExecutor.onSmsCode(str, jsonCallback, deviceStatusDispatcher, str2, str3);
    }

    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        if (usedVar == null) {
            invokeFailed(jsonCallback);
            return;
        }
        // Defaults to 6 digits when the page does not send codeLength.
        int codeLength = jsonObjectWrapper.getValueJson().optInt("codeLength", 6);
        // The fragment's hash code serves as the listener key, so repeated calls from the same
        // fragment share one key.
        String valueOf = String.valueOf(usedVar.hashCode());
        DeviceStatusDispatcher dispatcher = DeviceStatusDispatcher.getInstance(usedVar.getActivity());
        // Removing any earlier listener under this key first means a repeated call replaces the
        // pending one instead of stacking another.
        dispatcher.unregister(valueOf);
        dispatcher.register(valueOf, codeLength, new SmsCodeListener(this, valueOf, jsonCallback, dispatcher));
        Lifecycle lifecycle = usedVar.getActivity().getLifecycle();
        // A new observer is added on every call; each one clears the dispatcher on the activity's
        // destroy event.
        SmsHelperLifecycleObserver observer = new SmsHelperLifecycleObserver();
        observer.dispatcher = dispatcher;
        lifecycle.addObserver(observer);
    }
}
