/*
 * Handles the account web page's refreshToken call by asking the core provider to refresh the
 * login token off the main thread. The request is checked, and its provider and source info are
 * resolved on the calling thread. doRefreshToken then runs on the network executor and calls
 * refreshTokenInBackground, which posts the result code back to the main thread. There
 * onTokenRefreshed hands it to handleTokenRefreshed, which answers the page. The static helpers
 * only forward to the private instance methods.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "refreshToken", product = "account")
@Keep
public class RefreshTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RefreshTokenExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {
        Logger2.info(TAG, "refreshToken");
        // A null request object is rejected before any provider lookup or background work is
        // scheduled.
        if (jsApiObject == null) {
            Logger2.error(TAG, "jsApiObject null");
            invokeFailed(jsonCallback);
            return;
        }
        ICoreProvider coreProvider =
                (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);

        //在子线程执行该task,重新触发刷新操作
        AcPushRegistry.Holder.INSTANCE.networkIO.execute(() -> doRefreshToken(this, coreProvider, sourceInfo, jsonCallback));

    }

    private void refreshTokenInBackground(ICoreProvider coreProvider, AcSourceInfo sourceInfo, JsonCallback jsonCallback) {
        try {
            // Runs on the network thread. Any exception here, including one from a null provider,
            // is caught below, and that failure is reported from this thread rather than the main
            // thread.
            int resultCode = coreProvider.refresh("h5", sourceInfo);
            // 结果切回主线程回调
            AcPushRegistry.Holder.INSTANCE.mainThread.post(() -> onTokenRefreshed(RefreshTokenExecutor.this, resultCode, jsonCallback));
        } catch (Exception e) {
            Logger2.error(TAG, "provider error");
            invokeFailed(jsonCallback);
        }
    }

    private void handleTokenRefreshed(int resultCode, JsonCallback jsonCallback) {
        // Only the code 200 counts as success. Any other code, for example 500, is passed to the
        // page as the failure code with a fixed message.
        if (resultCode == 200) {
            Logger2.info(TAG, "tokenRefresh success");
            invokeSuccess(jsonCallback);
        } else {
            Logger2.error(TAG, "tokenRefresh error");
            invokeFailed(jsonCallback, resultCode, "tokenRefresh error");
        }
    }

    public static void onTokenRefreshed(RefreshTokenExecutor refreshTokenExecutor, int resultCode, JsonCallback jsonCallback) {
        refreshTokenExecutor.handleTokenRefreshed(resultCode, jsonCallback);
    }

    public static void doRefreshToken(RefreshTokenExecutor refreshTokenExecutor, ICoreProvider coreProvider, AcSourceInfo sourceInfo, JsonCallback jsonCallback) {
        refreshTokenExecutor.refreshTokenInBackground(coreProvider, sourceInfo, jsonCallback);
    }
}
