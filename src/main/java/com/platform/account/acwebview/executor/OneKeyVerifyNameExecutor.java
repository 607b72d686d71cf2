/*
 * Answers the page's WalletRealName call: "wallet_support" reports whether one-key real-name
 * verification is available, and "wallet_real_name_start" launches the verification activity and
 * waits for its result broadcast. The result arrives in WalletResultReceiver, which parses the
 * broadcast's JSON extra and answers the callback stored in the receiver. The receiver and the
 * lifecycle observer are each created once per executor and then reused. Each new start only swaps
 * the receiver's callback, so the most recent caller gets the next result. The receiver is
 * registered on the page's ON_CREATE and unregistered on ON_DESTROY.
 */
package com.platform.account.acwebview.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalrovik.account.id.AgeUtils;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import androidx.lifecycle.LifecycleObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "WalletRealName", product = "account")
@Keep
public class OneKeyVerifyNameExecutor extends BaseJsApiExecutor {
    private static final String TAG = "OneKeyVerifyNameExecutor";
    private static final String TYPE_VERIFY_START = "wallet_real_name_start";
    private static final String TYPE_VERIFY_SUPPORT = "wallet_support";
    /**
     * Created on the first start and reused afterwards; it registers receiver on ON_CREATE and
     * unregisters it on ON_DESTROY.
     */
    private LifecycleObserver lifecycleObserver;
    private WalletResultReceiver receiver;

    /**
     * An inner class, so it can answer through the outer executor's invokeSuccess and
     * invokeFailed; startWalletSDK replaces its callback on every new start.
     */
    public final class WalletResultReceiver extends BroadcastReceiver {
        public JsonCallback callback;

        public WalletResultReceiver(JsonCallback jsonCallback) {
            this.callback = jsonCallback;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            OneKeyVerifyNameExecutor oneKeyVerifyNameExecutor = OneKeyVerifyNameExecutor.this;
            Logger2.info(OneKeyVerifyNameExecutor.TAG, "RealNameBroadCastReceiver =====");
            // The result is expected as a JSON string in this extra; text that does not parse is
            // answered with "json error".
            String stringExtra = intent.getStringExtra("WALLET_EXTRA_JSON");
            Logger2.verbose(OneKeyVerifyNameExecutor.TAG, "result json=" + stringExtra);
            try {
                oneKeyVerifyNameExecutor.invokeSuccess(this.callback, new JSONObject(stringExtra));
            } catch (JSONException e) {
                oneKeyVerifyNameExecutor.invokeFailed(this.callback, "json error");
            }
        }
    }

    private void isWalletSupport(JsApiFragment usedVar, JsonCallback jsonCallback) {
        try {
            // In experience mode, support is always reported as false without asking the SDK.
            if (AgeUtils.isExperience()) {
                invokeSuccess(jsonCallback, new JSONObject().put("isSupportOneKeyRealName", false));
            } else {
                invokeSuccess(jsonCallback, new JSONObject().put("isSupportOneKeyRealName", JalroVikAuthApi.isSupport(usedVar.getActivity())));
            }
        } catch (JSONException e) {
            invokeFailed(jsonCallback, "json error");
        }
    }

    private void startWalletSDK(final JsApiFragment usedVar, final JsonCallback jsonCallback) throws ComponentException {
        // Experience mode refuses before anything is launched, so no receiver or observer is set
        // up.
        if (AgeUtils.isExperience()) {
            invokeFailed(jsonCallback, "Device.isExp");
            return;
        }
        AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(usedVar);
        // The extras ask the activity to require face verification, describe the call's source as
        // JSON, and name the package that started it.
        Intent intent = new Intent("com.usercenter.action.activity.START_WALLET_REAL_NAME");
        intent.putExtra("verify_name_need_face", true);
        intent.putExtra("verify_name_source", JsonUtils.toJson(sourceInfo));
        intent.putExtra("verify_name_package", usedVar.getActivity().getPackageName());
        usedVar.getActivity().startActivity(intent);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RESULT_FOR_START_WALLET_REAL_NAME");
        // Reusing one receiver keeps a single instance for registration; only its callback
        // changes, so an earlier caller's callback is dropped.
        if (this.receiver == null) {
            Logger2.info(TAG, "new");
            this.receiver = new WalletResultReceiver(jsonCallback);
        } else {
            Logger2.info(TAG, "update");
            this.receiver.callback = jsonCallback;
        }
        if (this.lifecycleObserver == null) {
            this.lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                public void onCreate() {
                    Logger2.info(OneKeyVerifyNameExecutor.TAG, "+++");
                    // From Android 13 the receiver is registered as not exported; on older
                    // versions a broadcaster must instead hold this app-specific permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        usedVar.getActivity().registerReceiver(OneKeyVerifyNameExecutor.this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        usedVar.getActivity().registerReceiver(OneKeyVerifyNameExecutor.this.receiver, intentFilter, usedVar.getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    Logger2.info(OneKeyVerifyNameExecutor.TAG, "---");
                    // Unregisters the same instance registered in onCreate; this holds because
                    // receiver is only assigned while it is still null.
                    usedVar.getActivity().unregisterReceiver(OneKeyVerifyNameExecutor.this.receiver);
                }
            };
        }
        usedVar.addLifecycleObserver(this.lifecycleObserver);
    }

    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            JSONObject jSONObject = jsonObjectWrapper.getValueJson();
            String optString = jSONObject.optString("type");
            Logger2.debug("OneKeyVerifyNameExecutor  type=" + optString);
            // Type matching ignores case, and a missing type reads as an empty string, which ends
            // in "unknown type".
            if (TYPE_VERIFY_START.equalsIgnoreCase(optString)) {
                Logger2.info(TAG, "********************wallet_real_name_start");
                startWalletSDK(usedVar, jsonCallback);
            } else if (TYPE_VERIFY_SUPPORT.equalsIgnoreCase(optString)) {
                Logger2.info(TAG, "********************wallet_support");
                isWalletSupport(usedVar, jsonCallback);
            } else {
                invokeFailed(jsonCallback, "unknown type");
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(jsonCallback, String.valueOf(e.getMessage()));
        }
    }
}
