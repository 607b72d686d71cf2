/*
 * Sets up the fragment's WebView when constructed: cookies are accepted, third-party cookies only
 * when the feature switch allows, and the H5 theme is applied with force dark off. initDarkMode
 * later reads the isHTSystemDarkMode query parameter from a URL and, when force dark is switched
 * on, applies it through setForkDark.
 */
package com.platform.usercenter.account.uws.view.observer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrovik.feature.FeatureSwitch;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.account.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

public class UwsWebExtObserver extends UwsBaseObserver {

    public static final String KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode";


    /**
     * The lifecycle registration happens even when the fragment has no web view; only the settings
     * and theme are skipped.
     */
    public UwsWebExtObserver(UwsWebExtFragment fragment) {
        fragment.addLifecycleObserver(this);
        UwsCheckWebView mWebView = fragment.mWebView;
        if (mWebView == null) {
            return;
        }
        setWebViewSettings(mWebView);
        initTheme(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (FeatureSwitch.isThirdPartyCookieEnabled()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }


    public boolean initDarkMode(WebView view, String url) {
        boolean isDarkMode = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                // "…?isHTSystemDarkMode=TRUE" gives true, since case is ignored; a missing
                // parameter yields null and so false, and any exception also leaves the result
                // false.
                isDarkMode = "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_DARK_MODE_KEY));

                if (FeatureSwitch.isForceDarkEnabled()) {
                    setForkDark(view, isDarkMode);
                }
            } catch (Exception e) {
                isDarkMode = false;
            }
        }
        return isDarkMode;
    }

    public void initTheme(WebView backWebView) {
        // 初始化设置主题
        H5ThemeHelper.initTheme(backWebView, false);
        // Force dark starts off here; a later initDarkMode call may turn it on from the URL.
        if (FeatureSwitch.isForceDarkEnabled()) {
            setForkDark(backWebView, false);
        }
    }

    public void setForkDark(WebView webView, boolean isDarkMode) {
        // Android Q 增强对 Webview 强制深色模式的能力
        if (FeatureSwitch.isForceDarkEnabled() && webView != null) {
            // set WebView transparent
            webView.setBackgroundColor(Color.TRANSPARENT);
            // FORCE_DARK_AUTO is used only when dark mode is requested, otherwise FORCE_DARK_OFF;
            // every call also turns off file and content access in the settings.
            webView.setForceDarkAllowed(isDarkMode);
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setForceDark(isDarkMode ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }
}
