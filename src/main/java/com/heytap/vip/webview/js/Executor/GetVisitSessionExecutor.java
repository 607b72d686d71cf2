/*
 * Returns the visit-session info that VisitChainHelper holds for the hosting activity, keyed by
 * the activity's hashCode and given the page's request JSON. The helper's result goes straight to
 * invokeSuccess, so the call reports success whenever it returns.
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

@SecurityExecutor(score = 60)
@JsApi(method = "getVisitSessionInfo", product = "vip")
@Keep
public class GetVisitSessionExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        invokeSuccess(callback, VisitChainHelper.getInstance().getSessionInfo(fragment.getActivity().hashCode(), jsApiObject.asObject()));
    }


}
