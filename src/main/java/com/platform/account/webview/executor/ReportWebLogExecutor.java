/*
 * Passes a log text sent by the web page on to the web-log callback configured for the fragment's
 * business module. Parameters are read first, then the log text is checked, then the module's
 * InitConfig is looked up through AppContext. Only an empty log produces a failure reply; every
 * other path ends in success, even when nothing was recorded.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.webview.api.AppContext;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.fragment.IModule;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.TraceIdUtil;
import com.platform.account.webview.api.IWebLogCallback;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * 上报H5日志
 */
@Keep
@JsApi(product = "vip", method = "reportWebLog")
public class ReportWebLogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ReportWebLogExecutor";

    /**
     * 1.解析 log、startTimeMillis、endTimeMillis
     * 2.调用 webLog 上报 log
     */
    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        // 从 params 中解析出 log, startTimeMillis, endTimeMillis

        String log = params.getString("log", "");
        // The JSON keys are "startMillis" and "endMillis"; a missing value becomes 0.
        long startTimeMillis = params.getValueJson().optLong("startMillis", 0);
        long endTimeMillis = params.getValueJson().optLong("endMillis", 0);
        // 校验 startTimeMillis, endTimeMillis
        if (startTimeMillis == 0 || endTimeMillis == 0) {
            Logger2.log(TAG, "startTimeMillis or endTimeMillis is 0");
        }
        if (TextUtils.isEmpty(log)) {
            Logger2.log(TAG, "log is null or empty");
            invokeFailed(callback, "param is null or empty");
            return;
        }
        // 校验 fragment 是否为 IModule 的实例
        if (!(fragment instanceof IModule)) {
            Logger2.log(TAG, "fragment is not instance of IModule");
            invokeSuccess(callback);
            return;
        }
        // 获取 businessModule
        String businessModule = ((IModule) fragment).getBusinessModule();
        InitConfig initConfig = AppContext.getAppConfig(businessModule);
        IWebLogCallback webLogCallback = null;
        if (initConfig != null) {
            webLogCallback = initConfig.getWebLogCallback();
        }
        // A missing config and a config without a callback end the same way: the entry is skipped
        // and only logged.
        if (webLogCallback != null) {
            webLogCallback.addWebLog(TraceIdUtil.getTraceId(fragment.getActivity()), log, startTimeMillis,
                    endTimeMillis, true);
        } else {
            Logger2.log(TAG, "webLogCallback is null");
        }
        invokeSuccess(callback);
    }
}
