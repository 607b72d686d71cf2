package com.platform.account.webview.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries a web container's result back to the caller of WebViewManager.getWebContainerIntent.
 * The web activity sends {@link Activity#RESULT_OK} with the result text under
 * {@link #KEY_RESULT}, or {@link Activity#RESULT_CANCELED} when it closes without one. The
 * callback is answered once; later results are dropped. Results arrive on the handler given to
 * the constructor (the main thread), or on the sending thread without one.
 */
public class WebViewResultReceiver extends ResultReceiver {

    public static final String KEY_RESULT = "result";

    /** Whether the callback has been answered. */
    public volatile boolean mResultSent;

    /** The caller's callback, or null when the caller wants no result. */
    public IWebViewCallback mCallback;

    public WebViewResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        IWebViewCallback callback = mCallback;
        if (mResultSent || callback == null) {
            return;
        }
        mResultSent = true;
        if (resultCode == Activity.RESULT_OK) {
            String result = resultData == null ? null : resultData.getString(KEY_RESULT);
            if (result == null) {
                callback.onError(WebViewError.RESULT_IS_NULL.getErrorCode(), WebViewError.RESULT_IS_NULL.getMessage());
            } else {
                callback.onSuccess(result);
            }
        } else {
            callback.onError(WebViewError.CANCELED.getErrorCode(), WebViewError.CANCELED.getMessage());
        }
    }
}
