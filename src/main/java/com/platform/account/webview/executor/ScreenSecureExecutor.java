/*
 * Sets or clears FLAG_SECURE on the hosting activity's window for the "forbidScreenShot" call of
 * the "vip" product, which controls whether the screen can be captured. Before touching the
 * window, handleJsApi asks isDebug, which reads the debug switch from the business module's
 * InitConfig, and isDebugApp, which checks the application's debuggable flag. If either is true,
 * the window is left as it is. Every path replies success.
 */
package com.platform.account.webview.executor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.platform.account.webview.api.AppContext;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.fragment.IModule;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * 根据参数设置或清除禁止截屏标志，调试模式或调试包下跳过
 */
@Keep
@JsApi(product = "vip", method = "forbidScreenShot")
public class ScreenSecureExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ScreenSecureExecutor";

    /**
     * Returns false, so nothing is skipped, when the fragment has no business module or no config
     * is registered for it.
     */
    private static boolean isDebug(JsApiFragment fragment) {
        if (!(fragment instanceof IModule)) {
            Logger2.log(TAG, "fragment is not instance of IModule, do not intercept");
            return false;
        }
        String businessModule = ((IModule) fragment).getBusinessModule();
        InitConfig appConfig = AppContext.getAppConfig(businessModule);
        if (appConfig == null) {
            Logger2.log(TAG, "appConfig is null, do not intercept");
            return false;
        }
        return appConfig.isDebug();
    }

    // 应用是否为可调试包，读取失败视为否
    private static boolean isDebugApp(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        boolean isDebug = isDebug(fragment);
        if (isDebug || isDebugApp(fragment.getActivity())) {
            Logger2.log(TAG, "skip secure flag because app is debug");
            invokeSuccess(callback);
            return;
        }
        // A missing "isForbid" reads as false, so a call without it clears the flag rather than
        // keeping the current state.
        boolean isForbid = params.getValueJson().optBoolean("isForbid", false);
        Activity activity = fragment.getActivity();
        Window window = activity.getWindow();
        if (isForbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        invokeSuccess(callback);
    }
}
