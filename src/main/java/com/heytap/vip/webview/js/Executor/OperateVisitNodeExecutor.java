/*
 * Lets a page change a single visit node: VisitChainHelper.operateNode is keyed by the hosting
 * activity's hashCode and receives the request JSON.
 */
package com.heytap.vip.webview.js.Executor;

import com.jalrovik.visit.VisitChainHelper;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

@SecurityExecutor(score = 100)
@JsApi(method = "operateVisitNode", product = "vip")
@Keep
public class OperateVisitNodeExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        VisitChainHelper.getInstance().operateNode(fragment.getActivity().hashCode(), jsApiObject.asObject());
        // An empty success is reported after operateNode returns, whatever the helper did.
        invokeSuccess(callback);
    }

}
