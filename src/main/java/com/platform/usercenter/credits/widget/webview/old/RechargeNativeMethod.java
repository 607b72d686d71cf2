/*
 * Holds one legacy bridge handler, nativePay, which forwards the page's JSON and callback to the
 * provider at "/vip/jsProvider" through callJs.
 */
package com.platform.usercenter.credits.widget.webview.old;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

@Keep
@Deprecated
public class RechargeNativeMethod {
    /**
     * 充值入口
     */
    @JavascriptInterface
    @Deprecated
    public static final void nativePay(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        IVipJsProvider jsProvider = (IVipJsProvider) ARouter.getInstance()
                .build("/vip/jsProvider").navigation();
        // With no provider, nothing is done and the callback is not invoked.
        if (jsProvider != null) {
            jsProvider.callJs(webView.getContext(), obj, callback);
        }
    }

}
