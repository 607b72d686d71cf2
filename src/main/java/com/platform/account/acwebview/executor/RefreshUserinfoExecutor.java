/*
 * Serves the page's refreshUserinfo call by having the user-info provider re-query user info off
 * the calling thread, then reporting the outcome on the main thread. handleJsApi looks up the
 * provider and source info and submits the work to the networkIO executor.
 * refreshUserinfoInBackground turns any query exception into false and posts the boolean to
 * mainThread. There handleUserinfoRefreshed answers the same callback with success or failure. The
 * static doRefreshUserinfo and onUserinfoRefreshed only forward to the private instance methods.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "refreshUserinfo", product = "account")
@Keep
public class RefreshUserinfoExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RefreshUserinfoExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {
        Logger2.info(TAG, "refreshUserinfo");
        // This catch only covers the provider lookup and the task submission. An exception thrown
        // later on the network thread is caught there and reported as a failure.
        try {
            IUserInfoProvider iUserInfoProvider =
                    (IUserInfoProvider) ARouter.getInstance().navigation(IUserInfoProvider.class);
            AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);

            // The provider and source info are resolved here on the calling thread, so the
            // background task does not read the fragment itself.
            AcPushRegistry.Holder.INSTANCE.networkIO.execute(() -> doRefreshUserinfo(this, iUserInfoProvider, sourceInfo, jsonCallback));
        } catch (Exception e) {
            Logger2.error(TAG, "provider error");
            invokeFailed(jsonCallback);
        }
    }

    /**
     * Static entry point used by the submitted lambda; it forwards unchanged to the private
     * instance method.
     */
    public static void doRefreshUserinfo(RefreshUserinfoExecutor refreshUserinfoExecutor, IUserInfoProvider iUserInfoProvider, AcSourceInfo sourceInfo, JsonCallback jsonCallback) {
        refreshUserinfoExecutor.refreshUserinfoInBackground(iUserInfoProvider, sourceInfo, jsonCallback);
    }

    private void refreshUserinfoInBackground(IUserInfoProvider iUserInfoProvider, AcSourceInfo sourceInfo, JsonCallback jsonCallback) {
        boolean queried;
        // An exception from the query is treated as a failed refresh, so it never escapes the
        // executor thread and the page still gets an answer.
        try {
            queried = iUserInfoProvider.queryUserInfo(sourceInfo);
        } catch (Exception e) {
            Logger2.error(TAG, "queryUserInfo error");
            queried = false;
        }
        // Copied into a final local because the lambda below cannot capture queried, which is
        // assigned in two places.
        final boolean result = queried;
        // 结果切回主线程回调
        AcPushRegistry.Holder.INSTANCE.mainThread.post(() -> onUserinfoRefreshed(this, result, jsonCallback));
    }

    /**
     * Runs on the main thread. true maps to invokeSuccess and false to invokeFailed, neither with
     * a payload.
     */
    private void handleUserinfoRefreshed(boolean result, JsonCallback jsonCallback) {
        if (result) {
            Logger2.error(TAG, "UserinfoRefresh success");
            invokeSuccess(jsonCallback);
        } else {
            Logger2.error(TAG, "UserinfoRefresh fial");
            invokeFailed(jsonCallback);
        }
    }

    /**
     * Static counterpart posted to the main thread; it only forwards to handleUserinfoRefreshed.
     */
    public static void onUserinfoRefreshed(RefreshUserinfoExecutor refreshUserinfoExecutor , boolean result, JsonCallback jsonCallback) {
        refreshUserinfoExecutor.handleUserinfoRefreshed(result, jsonCallback);
    }
}
