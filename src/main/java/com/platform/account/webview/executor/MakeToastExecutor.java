/*
 * Answers the "makeToast" call of the "vip" product by forwarding the fragment, parameters,
 * callback and this class's tag to a single MakeToastImpl held for the executor's lifetime. Any
 * reply to the page comes from that implementation.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.platform.account.webview.executor.helper.MakeToastImpl;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApi(product = "vip", method = "makeToast")
public class MakeToastExecutor extends BaseJsApiExecutor {
    private static final String TAG = "MakeToastExecutor";
    //转发类
    private final IExecutorInterceptor mImpl = new MakeToastImpl();

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        //分发
        mImpl.invoke(fragment, params, callback, TAG);
    }
}
