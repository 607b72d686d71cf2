package com.platform.usercenter.uws.view.observer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrovik.os.VersionUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * The type Uws web ext observer.
 */
public class UwsWebExtObserver extends UwsBaseObserver {

    /**
     * Instantiates a new Uws web ext observer.
     *
     * @param fragment the fragment
     */
    public UwsWebExtObserver(UwsWebExtFragment fragment) {
        fragment.addLifecycleObserver(this);

        UwsCheckWebView webView = fragment.mWebView;
        if (webView == null) {
            return;
        }
        // Cookie
        setupCookies(webView);
        applyThemeToWebView(webView);

    }

    /**
     * Apply dark mode from url boolean.
     *
     * @param webView the web view
     * @param url     the url
     * @return the boolean
     */
    public boolean applyDarkModeFromUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            String htSystemDarkMode = sanitizer.getValue("isHTSystemDarkMode");
            // Only the query value "true", in any case, enables dark mode. A missing value or any
            // other value disables it, and a URL that fails to parse returns false.
            boolean enableDarkMode = "true".equalsIgnoreCase(htSystemDarkMode);

            // 设置到 WebView 中
            if (OSVersionUtil.hasQ()) {
                setForceDarkMode(webView, enableDarkMode);
            }
            return enableDarkMode;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Apply theme to web view.
     *
     * @param webView the web view
     */
    public void applyThemeToWebView(WebView webView) {
        H5ThemeHelper.initTheme(webView, false);
        // The theme is initialised with forced dark turned off. applyDarkModeFromUrl can enable it
        // per URL later.
        if (OSVersionUtil.hasQ()) {
            setForceDarkMode(webView, false);
        }
    }

    /**
     * Sets force dark mode.
     *
     * @param webView  the web view
     * @param enabled  the enabled
     */
    public void setForceDarkMode(WebView webView, boolean enabled) {
        if (!OSVersionUtil.hasQ() || webView == null) {
            return;
        }
        // 背景透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setForceDarkAllowed(enabled);
        WebSettings settings = webView.getSettings();
        // File and content URL access are switched off every time the dark mode is set, not only
        // when the WebView is first configured.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // FORCE_DARK_AUTO lets the WebView darken the page, and FORCE_DARK_OFF keeps the page's
        // own colours.
        int mode = enabled ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF;

        settings.setForceDark(mode);
    }

    /**
     * Setup cookies.
     *
     * @param webView the web view
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupCookies(WebView webView) {
        if (webView == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted for this WebView only where supported. First-party
        // cookies are accepted process-wide through the CookieManager singleton.
        if (VersionUtil.isAboveLollipop()) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

    }

}
