package com.platform.account.webview.executor.helper;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;

/**
 * Handler for one JS API call; it reports its result through the callback.
 */
public interface IExecutorInterceptor {

    /**
     * 调用
     *
     * @param host
     * @param params
     * @param callback
     * @param module
     */
    void invoke(JsApiFragment host, JsonObjectWrapper params, JsonCallback callback, String module);
}
