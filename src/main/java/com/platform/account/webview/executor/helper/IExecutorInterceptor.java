package com.platform.account.webview.executor.helper;

import com.heytap.webview.extension.jsapi.b_2;
import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;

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
    void invoke(d_2 host, h_2 params, b_2 callback, String module);
}
