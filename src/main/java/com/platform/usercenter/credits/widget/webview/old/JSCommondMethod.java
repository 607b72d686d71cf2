/*
 * Handlers exposed to page scripts through the JS bridge annotations. Each takes the web view, the
 * page's JSON arguments, a callback and a handler. Most answer the page through
 * JsCallback.invokeCallback with a success flag and an optional JSON result, and a few also return
 * a string. Work owned by other modules is reached at run time through ARouter providers at
 * "/vip/jsProvider" and "/PublicService/AccountProvider", and the handlers that use them check for
 * null first. Client context and clipboard work goes to JsCommData, and sign-in goes through
 * AccountAgent.
 */
package com.platform.usercenter.credits.widget.webview.old;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.env.AppEnvManager;
import com.jalrovik.text.StringUtils;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.util.ToastUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {
    public static final String TAG = "JSCommondMethod";

    public static final String PARAM_STR_KEY = "@ParamStr";

    /**
     * The guard "if(window.next)" makes the script harmless on any page, because a page that
     * defines no next function ignores it.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    /**
     * Uses the same guard for onRefresh, so a page without that function is left untouched.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";

    @JavascriptInterface
    @JSBridgeInterface
    public static void launchActivity(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        Logger.i(TAG, "launchActivity=" + JsonUtils.toJson(obj));
        // The provider comes from the router and may be null. In that case no page opens and
        // failure is reported.
        IVipJsProvider jsProvider = (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider").navigation();
        if (jsProvider != null) {
            jsProvider.openPage(webView.getContext(), obj);
            // Success is reported as soon as openPage returns. The callback carries no result and
            // says nothing about what the opened page does.
            JsCallback.invokeCallback(callback, true, null, null);
        } else {
            JsCallback.invokeCallback(callback, false, null, null);
        }
    }

    @JSBridgeInterface
    public static void getToken(WebView webView, JSONObject obj, final JsCallback callback, Handler handler) {
        // Account data arrives asynchronously through the provider's listener, so the page is
        // answered from inside that lambda and not when this method returns.
        IPublicAccountProvider pubProvider = (IPublicAccountProvider) ARouter.getInstance().build("/PublicService/AccountProvider").navigation();
        if (pubProvider != null) {
            pubProvider.fetchAccountInfo(webView.getContext(), entity -> {
                JSONObject info = new JSONObject();
                try {
                    if (entity != null) {
                        info.put("isLogin", entity.isLogin);
                        info.put("ssoid", entity.ssoid);
                        info.put("token", entity.token);
                        info.put("accountName", entity.accountName);
                        info.put("country", entity.country);
                        info.put("deviceId", entity.deviceId);
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                }
                // A null entity means there is no account data, and the page gets a plain failure.
                // If a JSONException is thrown partway, the fields put before it are kept and
                // success is still reported.
                if (entity != null) {
                    JsCallback.invokeCallback(callback, true, info, null);
                } else {
                    JsCallback.invokeCallback(callback, false, null, null);
                }
            });
        }
    }

    /**
     * 获取来源应用的 appCode
     */
    @JavascriptInterface
    @JSBridgeInterface
    public String getFromAppCode(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        // Reads the app code held by AppEnvManager. The JSON arguments, callback and handler are
        // ignored, and the value reaches the page only as the return value.
        return AppEnvManager.getInstance().getAppCode();
    }

    /**
     * 获取跨端传递的packageName
     */
    @JavascriptInterface
    @JSBridgeInterface
    public String getFromPkgName(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        // Same pattern as getFromAppCode: the package name from AppEnvManager is returned, and no
        // callback is made.
        return AppEnvManager.getInstance().getPkgName();

    }

    /**
     * 获取客户端Location信息：当前定位，或 type 为 select_city 时选择城市
     */
    @JSBridgeInterface
    public static void getClientLocation(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        // When the test build flag is set, every location request fails at once, before the
        // arguments are read.
        if (BuildFlags.IS_TEST_ENV) {
            JsCallback.invokeCallback(callback, false, null, null);
            return;
        }
        // Only the type "select_city" picks a city. A null obj, a missing or empty type, or any
        // other value such as "gps" falls through to the current location.
        if (obj != null) {
            String type = obj.optString("type");
            if (!StringUtils.isEmpty(type)) {
                if ("select_city".equals(type)) {
                    getSelectCity(callback);
                } else {
                    getCurrentLocation(callback);
                }
            } else {
                getCurrentLocation(callback);
            }
        } else {
            getCurrentLocation(callback);
        }
    }

    private static void getCurrentLocation(JsCallback callback) {
        IVipJsProvider provider =
                (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider")
                        .navigation();
        if (provider != null) {
            provider.unregisterCallback(callback);
        }
    }

    /**
     * The callback is handed to the provider, which answers the page later. If the provider is
     * absent, nothing is reported here.
     */
    private static void getSelectCity(JsCallback callback) {
        IVipJsProvider provider =
                (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider")
                        .navigation();
        if (provider != null) {
            provider.registerCallback(callback);
        }
    }

    @JSBridgeInterface
    public static final void onPackageInstalled(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        // The arguments need a packageName key. A null obj or a missing key is reported as
        // failure.
        if (null != obj && obj.has("packageName")) {
            final String packageName = obj.optString("packageName");
            JSONObject info = new JSONObject();
            try {
                // The version code for that package is looked up through AppInfoUtil and sent back
                // in the result object.
                info.put("versionCode", AppInfoUtil.getVersionCode(webView.getContext(), packageName));
                info.put(packageName, packageName);
                JsCallback.invokeCallback(callback, true, info, null);
            } catch (JSONException e) {
                Logger.logException(e);
                JsCallback.invokeCallback(callback, false, null, null);
            }
        } else {
            Logger.w("onPackageInstalled false");
            JsCallback.invokeCallback(callback, false, null, null);
        }
    }

    @JSBridgeInterface
    public static String getHeaderJson(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        JSONObject header = null;
        try {
            // Looks up the interceptor registered under "UC_VIP", "vip" and "getHeaderJson". Only
            // a HeaderInterceptor can supply the header.
            IJsApiInterceptor interceptor = JsInterceptorManager.getInstance().getJsApiInterceptor("UC_VIP",
                    "vip", "getHeaderJson");
            if (interceptor instanceof HeaderInterceptor) {
                header = ((HeaderInterceptor) interceptor).getH5HeaderInfo(webView.getContext(), "UC_VIP");
            }
        } catch (Throwable e) {
            // Any Throwable, not only JSON errors, is logged here and leaves header null. The page
            // then gets a failure, and the return value is empty.
            Logger.logError("exception = " + e.getMessage());
        }
        // The callback and the return value carry the same data: the header JSON and its string,
        // or failure and "".
        JsCallback.invokeCallback(callback, header != null, header, null);
        return header != null ? header.toString() : "";
    }


    /**
     * 复制文本到剪贴板
     */
    @JSBridgeInterface
    public static void copyCode(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        try {
            // JsCommData reads the "code" field and writes it to the clipboard.
            JsCommData.copyCode(webView.getContext(), obj);
            JsCallback.invokeCallback(callback, true, null, null);
        } catch (JSONException e) {
            Logger.logException(e);
            JsCallback.invokeCallback(callback, false, null, null);
        }
    }

    /**
     * 获取客户端参数，例如设备信息，当前app信息，网络相关等
     */
    @JSBridgeInterface
    public static String getClientContext(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        try {
            // The object comes from a shared cache in JsCommData, so both the callback and the
            // returned string show the fields as refreshed on this call.
            JSONObject clientContext = JsCommData.getClientContext(webView.getContext());
            JsCallback.invokeCallback(callback, true, clientContext, null);
            return clientContext.toString();
        } catch (JSONException e) {
            Logger.logException(e);
            JsCallback.invokeCallback(callback, false, null, null);
            return "";
        }
    }

    /**
     * 拉起登录
     */
    @JSBridgeInterface
    public static void reqLogin(WebView webView, JSONObject obj, JsCallback callback, Handler handler) {
        // Opens the sign-in UI with no listener, so no callback is invoked for the page.
        AccountAgent.reqSignInAccount(webView.getContext(), null, null);
    }

    /**
     * showToast(message: string)
     */
    @JSBridgeInterface
    public static void showToast(WebView webView, JSONObject obj, final JsCallback callback, Handler handler) {
        // A null obj, or a missing or empty message, shows nothing. No callback is made either
        // way.
        if (obj != null) {
            String message = obj.optString("message");
            if (!TextUtils.isEmpty(message)) {
                // The toast uses the application context from AppContext, not the web view's
                // context.
                ToastUtil.showToast(AppContext.context, message);
            }
        }
    }

    /**
     * 重新登录，成功后回调 token 和 ssoid
     */
    @SuppressLint("HandlerLeak")
    @JSBridgeInterface
    public static void startReSignIn(final WebView webView, JSONObject obj, final JsCallback callback, final Handler handler) {
        // Requests sign-in with a listener. Only onReqFinish answers the page, because the start
        // and loading hooks are left empty.
        AccountAgent.reqSignInAccount(webView.getContext(), "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                // A null account is a failure. Otherwise success is reported with the token, plus
                // ssoid when userInfo is present. A JSONException is logged, and whatever was put
                // before it is still sent.
                if (signInAccount != null) {
                    JSONObject token = new JSONObject();
                    try {
                        token.put("token", signInAccount.token);
                        if (signInAccount.userInfo != null) {
                            token.put("ssoid", signInAccount.userInfo.ssoid);
                        }
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                    JsCallback.invokeCallback(callback, true, token, null);
                } else {
                    JsCallback.invokeCallback(callback, false, null, null);
                }

            }
        });
    }

}
