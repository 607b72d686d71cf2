/*
 * Lets a page change the visit chain of its hosting activity: VisitChainHelper.operateChain gets
 * the activity's hashCode as its key together with the request JSON.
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
@JsApi(method = "operateVisitChain", product = "vip")
@Keep
public class OperateVisitChainExecutor extends BaseJsApiExecutor {
    
    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        VisitChainHelper.getInstance().operateChain(fragment.getActivity().hashCode(), jsApiObject.asObject());
        // Success is reported with no payload once operateChain returns; nothing from the helper
        // reaches the page.
        invokeSuccess(callback);
    }
}
