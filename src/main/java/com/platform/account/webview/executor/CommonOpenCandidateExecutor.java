/*
 * Answers the "openCandidate" call of the "common" product by handing the fragment, parameters,
 * callback and this class's tag unchanged to one OpenCandidateImpl held for the executor's
 * lifetime. This class adds no checks of its own, so whether and how the page gets a reply is up
 * to that implementation.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.platform.account.webview.executor.helper.OpenCandidateImpl;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApi(product = "common", method = "openCandidate")
public class CommonOpenCandidateExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CommonOpenCandidateExecutor";
    private final IExecutorInterceptor mImpl = new OpenCandidateImpl();

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        mImpl.invoke(fragment, params, callback, TAG);
    }
}
