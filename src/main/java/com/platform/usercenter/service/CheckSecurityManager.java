/*
 * Runs a secondary security verification for an Activity and reports a pass or fail to a
 * CheckResultCallBack. checkSecurityWithNet first checks the network and a feature switch, then
 * warms the OpenID header on a worker thread before calling checkSecurity. checkSecurity moves to
 * the main thread and observes a LiveData that turns each secondary token into a
 * VerifyBusinessParamConfig. Every emitted config starts AccountVerifyAgent with a
 * VerifyResultHandler, which parses the JSON result, calls the callback, and on success logs the
 * queried ticket. A single lazily created instance is shared, and its constructor injects the
 * ticketRepository that the handler uses.
 */
package com.platform.usercenter.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.config.FeatureSwitch;
import com.jalrovik.app.AppContext;
import com.jalrovik.core.DependencyInjector;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ticket.TicketRepository;
import com.jalrovik.util.ToastUtil;
import com.google.gson.Gson;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.request.TicketResponse;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.utils.ThreadExecutor;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class CheckSecurityManager implements Handler.Callback {
    /**
     * Filled by DependencyInjector in the private constructor; VerifyResultHandler reaches it
     * through the manager to query the ticket after a successful verification.
     */
    @Inject
    TicketRepository ticketRepository;

    /**
     * The holder class is loaded on first call, so the instance and its injection are created
     * once, lazily, on whichever thread calls first.
     */
    public static CheckSecurityManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * switchMap drops the inner LiveData for the previous token and subscribes to a new one for
     * each new token value, so every token emission produces a fresh config.
     */
    private LiveData<VerifyBusinessParamConfig> buildBusinessConfigLiveData() {
        return Transformations.switchMap(
                ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken(),
                new Function<String, LiveData<VerifyBusinessParamConfig>>() {
                    @Override
                    public LiveData<VerifyBusinessParamConfig> apply(String token) {

                        // The config is built in onActive, when the first active observer
                        // attaches, not when the LiveData is created.
                        return new LiveData<VerifyBusinessParamConfig>() {

                            @Override
                            protected void onActive() {
                                super.onActive();

                                // The builder receives the token that switchMap passed into apply.
                                VerifyBusinessParamConfig config = EnvConfig.getInstance().getEnvType() == 0 ?
                                        new VerifyBusinessParamConfig
                                                .Builder()
                                                .addUserToken(token)
                                                .bizk("")
                                                .bizs("")
                                                .businessId("")
                                                .appId("")
                                                .create() :
                                        new VerifyBusinessParamConfig.Builder()
                                                .addUserToken(token)
                                                .bizk("")
                                                .bizs("")
                                                .businessId("")
                                                .appId("")
                                                .create();
                                // setValue must run on the main thread; onActive is dispatched
                                // there, so the value reaches the observer synchronously.
                                setValue(config);
                            }
                        };
                    }
                }
        );
    }

    private static void startVerify(Activity activity, CheckResultCallBack callBack, VerifyBusinessParamConfig businessConfig) {
        // Each verification gets its own handler bound to the caller's callback, so concurrent
        // checks report to their own callers.
        AccountVerifyAgent.startOperateVerify(activity, businessConfig, new VerifyResultHandler(CheckSecurityManager.getInstance(), callBack));
    }

    private void observeVerifyConfig(Activity activity, CheckResultCallBack callBack) {
        // observeForever has no lifecycle owner and must be called on the main thread, which is
        // why checkSecurity posts this call there. The subscription is never removed, so each
        // later token emission starts another verification.
        buildBusinessConfigLiveData().observeForever(config -> startVerify(activity, callBack, config));
    }

    private static void showNetworkError() {
        ToastUtil.showToast(AppContext.context, AppContext.context.getString(R.string.net_connect_error));
    }

    private static void prefetchOpenId() {
        OpenIDHelper.getOpenIdHeader(AppContext.context);
    }

    /**
     * Performs no network or feature-switch check; checkSecurityWithNet adds those in front of
     * this method.
     */
    public void checkSecurity(Activity activity, CheckResultCallBack fromWhere) {
        Logger2.debug("CheckSecurityManager", "checkSecurity");
        long nowtt = System.currentTimeMillis();
        ThreadExecutor.runOnMainThread(()->observeVerifyConfig(activity, fromWhere));
    }

    /**
     * Without a network, a toast is shown and the callback is never called. When the feature
     * switch is off, it is called with true straight away on the caller's thread.
     */
    public void checkSecurityWithNet(Activity activity, CheckResultCallBack fromWhere) {
        Logger2.debug("CheckSecurityManager", "checkSecurityWithNet");
        if (!NoNetworkUtil.isConnectNet(activity)) {
            ThreadExecutor.runOnMainThread(CheckSecurityManager::showNetworkError);
            return;
        }
        if (!FeatureSwitch.isSecurityCheckEnabled()) {
            fromWhere.checkResult(true);
            return;
        }
        // Runs on the executor, so the OpenID fetch does not block the caller; the verification
        // below does not wait for it to finish.
        ThreadExecutor.getInstance().execute(CheckSecurityManager::prefetchOpenId);
        checkSecurity(activity, fromWhere);
    }

    /**
     * Receives the result message that AccountVerifyAgent sends when verification ends and turns
     * it into exactly one checkResult call per message.
     */
    public static class VerifyResultHandler extends Handler {

        /**
         * Weak reference to the manager; if it has been cleared, the result is reported as a
         * failure.
         */
        private final WeakReference managerRef;
        private final CheckResultCallBack callback;

        public VerifyResultHandler(CheckSecurityManager manager, CheckResultCallBack back) {
            managerRef = new WeakReference<>(manager);
            callback = back;
        }

        private static void logTicketResponse(TicketResponse ticketResponse) {
            if (ticketResponse == null || ticketResponse.getData() == null) {
                return;
            }
            Logger2.debug("CheckSecurityManager", "ticketResponse=    " + ticketResponse.getData().toString());
        }

        @Override
        public final void handleMessage(Message msg) {
            // The result JSON is taken from msg.obj via toString when present; otherwise it comes
            // from the Bundle key below.
            CheckSecurityManager manager = (CheckSecurityManager) managerRef.get();
            if (manager == null || callback == null || msg == null) {
                callback.checkResult(false);
                return;
            }
            Object data = msg.obj;
            String resultJson;
            if (data == null) {
                Bundle bundle = msg.getData();
                if (bundle != null) {

                    resultJson = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                } else {
                    resultJson = null;
                }
            } else {
                resultJson = data.toString();
            }
            Logger2.debug("CheckSecurityManager", "msg.obj received, empty=" + TextUtils.isEmpty(resultJson));
            // No result text counts as a failed check.
            if (TextUtils.isEmpty(resultJson)) {
                callback.checkResult(false);
                return;
            }
            VerifyResultData resultData = null;
            // Malformed JSON is only logged, leaving resultData null, which then reports a
            // failure.
            try {
                resultData = new Gson().fromJson(resultJson, VerifyResultData.class);
            } catch (Exception e) {
                Logger2.warn("CheckSecurityManager", "resultData= e   " + e.getMessage());
            }

            if (resultData == null) {
                callback.checkResult(false);
                return;
            }

            // Only this exact code is a pass; any other code, including null, reports false.
            if (TextUtils.equals(resultData.getCode(), "VERIFY_RESULT_CODE_SUCCESS")) {
                // 客户端二次验证通过
                callback.checkResult(true);
                // The ticket query runs after the callback has already been told true, and its
                // response is only logged, so the result does not depend on it.
                manager.ticketRepository.queryTicket(resultData.getTicket())
                        .observeForever(ticketResponse -> logTicketResponse(ticketResponse));
            } else {
                // 客户端二次验证未通过
                callback.checkResult(false);
            }
            // The toast depends only on the message text, so it appears for both passes and
            // failures.
            String msgStr = resultData.getMsg();
            if (TextUtils.isEmpty(msgStr)) {
                return;
            }
            // A message containing "3040" shows the login-invalid toast; any other non-empty
            // message shows the params-invalid toast.
            if (msgStr.contains("3040")) {
                ToastUtil.showToast(AppContext.context, AppContext.context.getString(R.string.login_invalid));
            } else if (msgStr.contains("")) {
                ToastUtil.showToast(AppContext.context, AppContext.context.getString(R.string.params_invalid));
            }
        }
    }

    /**
     * Returning false follows the Handler.Callback contract of not consuming the message, so a
     * Handler's own handleMessage would still run.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    private static class InstanceHolder {
        private static CheckSecurityManager instance = new CheckSecurityManager();
    }

    /**
     * Injection happens here, so ticketRepository is set before getInstance can return the object.
     */
    private CheckSecurityManager() {
        DependencyInjector.getInstance().inject(this);
    }

    /**
     * Extends Serializable, so an implementation can be placed in a Bundle or Intent extra.
     */
    public interface CheckResultCallBack extends Serializable {
        void checkResult(boolean isSecurity);
    }
}
