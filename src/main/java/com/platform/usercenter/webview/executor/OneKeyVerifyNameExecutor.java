/*
 * Handles the WalletRealName web call. Its type parameter selects one of two actions: asking a
 * routed IVerifyNameProvider whether one-key real-name is supported, or starting the wallet
 * real-name activity. For the start case, the result comes back as a broadcast with action
 * RESULT_FOR_START_WALLET_REAL_NAME, which the inner receiver parses and sends to the page
 * callback. The receiver and a lifecycle observer are kept in fields and reused across calls. The
 * observer registers the receiver on ON_CREATE and unregisters it on ON_DESTROY. Unknown types and
 * exceptions are reported as failures.
 */
package com.platform.usercenter.webview.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.api.IVerifyNameProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "WalletRealName", product = "account")
@SecurityExecutor(score = 60, permissionType = 3)
public class OneKeyVerifyNameExecutor extends BaseJsApiExecutor {

    /**
     * Created on the first start call and reused afterwards; later calls only swap its callback.
     */
    private WalletBroadcastReceiver walletReceiver;
    /**
     * Created once, so it keeps the fragment and filter captured on the first start call, and
     * every later call reuses that same registration logic.
     */
    private LifecycleObserver lifecycleObserver;

    private class WalletBroadcastReceiver extends BroadcastReceiver {
        /**
         * Replaced by setCallback, so only the most recent start call's callback receives the
         * broadcast result.
         */
        private IJsApiCallback callback;

        public WalletBroadcastReceiver(IJsApiCallback callback) {
            this.callback = callback;
        }

        public void setCallback(IJsApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastInjector.INSTANCE.injectOnReceive("Account", "Info", "OneKeyVerifyNameExecutor$WalletBroadcastReceiver", intent);
            Logger2.trace("OneKeyVerifyNameExecutor", "RealNameBroadCastReceiver =====");
            String WALLET_EXTRA_JSON = "WALLET_EXTRA_JSON";
            // Text that does not parse as JSON is answered with "json error" instead of a success.
            String jsonStr = intent.getStringExtra(WALLET_EXTRA_JSON);
            Logger2.debug("OneKeyVerifyNameExecutor", "result json=" + jsonStr);
            try {
                invokeSuccess(callback, new JSONObject(jsonStr));
            } catch (JSONException e) {
                invokeFailed(callback, "json error");
            }
        }

    }

    @Override
    protected void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback callback) throws Throwable {
        //1.根据参数,先判断调用哪一个功能

        try {
            // optString gives an empty string when type is absent, which falls through to the
            // unknown type failure.
            String type = jsApiObject.asObject().optString("type");

            Logger2.log("OneKeyVerifyNameExecutor  type=" + type);
            // Type matching ignores case, so "WALLET_SUPPORT" selects the support check too.
            if ("wallet_real_name_start".equalsIgnoreCase(type)) {

                Logger2.trace("OneKeyVerifyNameExecutor", "********************wallet_real_name_start");
                startWalletRealName(fragment, callback);

            } else if ("wallet_support".equalsIgnoreCase(type)) {
                Logger2.trace("OneKeyVerifyNameExecutor", "********************wallet_support");
                checkWalletSupport(fragment, callback);

            } else {
                invokeFailed(callback, "unknown type");
            }

        } catch ( Exception e) {
            Logger2.logException(e);
            invokeFailed(callback, String.valueOf(e.getMessage()));
        }
    }

    private void checkWalletSupport(IJsApiFragment fragment, IJsApiCallback callback) {
        try {
            Postcard postcard = ARouter.getInstance().build("/verify/verify_name_provider");
            // A null result here, meaning no provider was found for the path, leads to the "not
            // verify_name_api" failure below.
            Object o = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "OneKeyVerifyNameExecutor", false);
            IVerifyNameProvider provider = (IVerifyNameProvider) o;

            if (provider == null) {
                invokeFailed(callback, "not verify_name_api");
                Logger2.debug("OneKeyVerifyNameExecutor", "not verify_name_api");
                return;
            }
            // The value sent back as isSupportOneKeyRealName is whatever isNameVerified returns
            // for this activity.
            boolean isSupport = provider.isNameVerified(fragment.getActivity());
            ARouterProviderInjector.injectApiInvoke(isSupport, "Account", "Info", "OneKeyVerifyNameExecutor", "IVerifyNameProvider", "isWalletSupport", false);
            JSONObject json = new JSONObject();
            json.put("isSupportOneKeyRealName", isSupport);
            invokeSuccess(callback, json);

        } catch (JSONException e) {
            invokeFailed(callback, "json error");
        }
    }

    /**
     * Launches the wallet activity and prepares the receiver; this method never answers the
     * callback itself, since the reply arrives only through the broadcast.
     */
    private void startWalletRealName(final IJsApiFragment fragment, final IJsApiCallback callback) throws ComponentException {
        //2.拼装参数,启动钱包实名页面
        Intent intent = new Intent("com.usercenter.action.activity.START_WALLET_REAL_NAME");
        //true 进行人脸识别，false 无需人脸识别
        intent.putExtra("verify_name_need_face", true);
        //发起实名的应用包名
        intent.putExtra("verify_name_package", fragment.getActivity().getPackageName());
        // The activity starts before the receiver exists; registration happens later, in the
        // observer's ON_CREATE.
        IPCInjector.injectStartActivity(fragment.getActivity(), intent, "Account", "Info", "OneKeyVerifyNameExecutor", "startActivity", false);

        //3.定义接收数据的广播接收器
        IntentFilter filter = new IntentFilter();
        String RESULT_FOR_START_WALLET_REAL_NAME = "RESULT_FOR_START_WALLET_REAL_NAME";
        filter.addAction(RESULT_FOR_START_WALLET_REAL_NAME);

        // Reusing one receiver keeps a single registered instance, so onDestroy unregisters the
        // same object that was registered.
        if (walletReceiver == null) {
            Logger2.trace("OneKeyVerifyNameExecutor", "new");
            walletReceiver = new WalletBroadcastReceiver(callback);
        } else {
            Logger2.trace("OneKeyVerifyNameExecutor", "update");
            walletReceiver.setCallback(callback);
        }

        //4.注册广播接收器
        if (lifecycleObserver == null) {

            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                void onCreate() {
                    Logger2.trace("OneKeyVerifyNameExecutor", "+++");
                    // From Android 13 the receiver is registered as not exported; on older
                    // versions the sender must instead hold the app-specific permission name built
                    // from the package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        fragment.getActivity().registerReceiver(walletReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        fragment.getActivity().registerReceiver(walletReceiver, filter, fragment.getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    Logger2.trace("OneKeyVerifyNameExecutor", "---");
                    // Unregisters the receiver instance held in the field, which by then may carry
                    // a newer callback.
                    fragment.getActivity().unregisterReceiver(walletReceiver);
                }
            };
        }

        //5.生命周期
        fragment.addLifecycleObserver(lifecycleObserver);
    }
}
