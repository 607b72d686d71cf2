package com.platform.account.webview.api;

import androidx.annotation.Keep;

/**
 * 支持结果回调
 */
@Keep
public interface IWebViewCallback {

    /**
     * 成功回调
     */
    void onSuccess(String result);

    /**
     * 失败回调
     */
    void onError(int code, String message);
}
