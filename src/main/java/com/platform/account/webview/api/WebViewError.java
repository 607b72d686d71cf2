package com.platform.account.webview.api;

import androidx.annotation.Keep;

/**
 * Errors a web container reports to its caller's {@link IWebViewCallback#onError}: the page was
 * closed without a result ({@link #CANCELED}) or it finished without result data
 * ({@link #RESULT_IS_NULL}).
 */
@Keep
public enum WebViewError {
    CANCELED(1, "web container canceled"),
    RESULT_IS_NULL(2, "web container result is null");

    private final int errorCode;
    private final String message;

    WebViewError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
