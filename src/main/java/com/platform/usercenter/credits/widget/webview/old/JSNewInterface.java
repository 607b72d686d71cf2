/*
 * Bridges a web page into native code. Its @JavascriptInterface methods, which Android exposes to
 * page scripts once the object is added to a WebView, handle the token, login state, sign-in,
 * toasts, clipboard, device info and the location permission. Construction registers
 * JSCommondMethod and RechargeNativeMethod with NativeMethodInjectHelper, and callCommonMethod
 * hands a raw string to JsCallJava for those handlers. Most methods act only when the web view is
 * set and its url passes the JsDomainWhiteListManager check. Otherwise they do nothing or return
 * null.
 */
package com.platform.usercenter.credits.widget.webview.old;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.jalrovik.env.AppEnvManager;
import com.jalrovik.app.AppContext;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.util.ToastUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.webpro.utils.ClipboardUtil;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.uws.view.UwsCheckWebView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 新的功能接口
 */
@Keep
public class JSNewInterface {
    public static final String TAG = "JSNewInterface";
    /**
     * The activity is used for toasts and the customer-service jump. The web view supplies context
     * and urls. The handler is passed on to JsCallJava.
     */
    private Activity mWebActivity;
    private UwsCheckWebView mWebView;
    private Handler mHandler;

    public JSNewInterface(Activity activity, UwsCheckWebView webView, Handler mHandler, boolean isInterface) {
        this.mWebActivity = activity;
        this.mWebView = webView;
        this.mHandler = mHandler;
        // Handler classes are registered at construction, before any page call can reach
        // callCommonMethod.
        injectJsMethod();
    }

    /**
     * Whether the page last loaded in the web view is on the JS domain white list. Reads the
     * remembered url, so it can run off the UI thread; throws if there is no web view.
     */
    private boolean isAvailableDomain() {
        return JsDomainWhiteListManager.getInstance().isAvailableDomain(AppContext.context, mWebView.getCurShowUrl());
    }

    private void injectJsMethod() {
        // 注册提供 JS 方法的类
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        NativeMethodInjectHelper.getInstance().clazz(RechargeNativeMethod.class);
        // inject runs only after both classes have been named to the shared helper with clazz.
        NativeMethodInjectHelper.getInstance().inject();
    }

    /**
     * JS 调用 Java 的通用入口
     */
    @JavascriptInterface
    public void callCommonMethod(String param) {
        Logger.d("callCommonMethod: enter " + isAvailableDomain());
        // Android calls JavascriptInterface methods on a WebView background thread. This first
        // check therefore uses the url reached through isAvailableDomain.
        if (mWebView != null && isAvailableDomain()) {
            Logger.d("callCommonMethod: " + param);
            mWebView.post(() -> {
                // After post, the work runs on the view's thread. There the domain is checked
                // again with getUrl, so a page that changed after the call was made is refused.
                if (!JsDomainWhiteListManager.getInstance()
                        .isAvailableDomain(AppContext.context, mWebView.getUrl())) {
                    return;
                }

                // The bridge call is dispatched through MainThreadHandler with the stored handler
                // and the raw param string.
                MainThreadHandler.getInstance().execute(
                        () -> JsCallJava.newInstance().call(mWebView, mHandler, param)
                );
            });
        }
    }

    /**
     * 获取服务器的登录态 Token
     */
    @JavascriptInterface
    @Deprecated
    public String getToken() {
        if (mWebView != null && isAvailableDomain()) {
            // The token is only handed out after the domain check passes. In all other cases the
            // result is null.
            return AccountAgent.getToken(AppContext.context, "");
        }
        return null;
    }

    /**
     * 是否登录
     *
     * @return true if is login , else return false
     */
    @JavascriptInterface
    @Deprecated
    public String isLogin() {
        if (mWebView != null && isAvailableDomain()) {
            // getToken repeats the domain check, and any non-empty token counts as logged in.
            // Results are the strings "true" or "false", or null when the check fails.
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                return "true";
            }
            return "false";
        }
        return null;
    }

    /**
     * 跳转至 APP 在线客服
     *
     * @param keyword 具体问题
     */
    @JavascriptInterface
    public void jump2Kefu(String keyword) {
        if (mWebView != null && isAvailableDomain()) {
            // Opens customer service from the stored activity, passing the page's keyword.
            CommonJumpHelper.jump2Kefu(mWebActivity, keyword);
        }
    }

    /**
     * 展示 Toast
     *
     * @param message 展示文案
     */
    @JavascriptInterface
    public void makeToast(String message) {
        if (mWebView != null && isAvailableDomain()) {
            ToastUtil.showToast(mWebActivity, message);
        }
    }

    /**
     * 拉取登录 UI
     */
    @JavascriptInterface
    public void reqLogin() {
        if (mWebView != null && isAvailableDomain()) {
            AccountAgent.reqSignInAccount(mWebView.getContext(), null, null);
        }
    }

    @JavascriptInterface
    public String getDeviceInfo(String type) {
        // Only five type keys are recognised: deviceRegion, buzRegion, locale, timeZone and
        // language. Anything else, null included, returns null. For example, locale might give
        // "en_US" and timeZone "Asia/Shanghai".
        if (TextUtils.equals("deviceRegion", type)) {
            return FoldUtils.getDeviceRegion();
        } else if (TextUtils.equals("buzRegion", type)) {
            return AppEnvManager.getInstance().getBuzRegion();
        } else if (TextUtils.equals("locale", type)) {
            return Locale.getDefault().toString();
        } else if (TextUtils.equals("timeZone", type)) {
            return Calendar.getInstance().getTimeZone().getID();
        } else if (TextUtils.equals("language", type)) {
            return FoldUtils.getLanguageTag();
        }
        return null;
    }

    /**
     * 将文本复制到剪贴板
     */
    @JavascriptInterface
    public void clipboardText(String text) {
        if (mWebView != null && isAvailableDomain()) {
            ClipboardUtil.setClipboardText(mWebView.getContext(), text);
        }
    }

    @JavascriptInterface
    public String isCreditMarketLocatePermissionGranted() {
        if (mWebView != null && isAvailableDomain()) {
            // Only coarse location is checked. The answer is "TRUE" or "FALSE" in capitals, or
            // null when the domain check fails.
            boolean hasPermission = ContextCompat.checkSelfPermission(mWebView.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            Logger.v("isCreditMarketLocatePermissionGranted = " + hasPermission);
            if (hasPermission) {
                return "TRUE";
            }
            return "FALSE";
        }
        return null;
    }
}
