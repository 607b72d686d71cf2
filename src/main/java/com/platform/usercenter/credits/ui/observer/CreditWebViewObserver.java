/*
 * Lifecycle observer for the credit web fragment with two jobs. The first is configuring its
 * WebView settings, user agent and cookies. The second is passing page download requests to
 * DownloadInterceptHelper. Each public intercept or download method first calls
 * registerDownloadInterceptor, which initializes the helper and, on the first call only, installs
 * an interceptor. That interceptor forwards DownloadInfo as JSON to the page's
 * appDownloadProgressNotify function on the main thread. onDestroy removes the interceptor from
 * the helper.
 */
package com.platform.usercenter.credits.ui.observer;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.DownloadInterceptHelper;
import com.jalrovik.os.BuildFlags;
import com.jalrovik.feature.FeatureSwitch;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.ui.UserAgentBuilder;
import com.google.gson.Gson;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.usercenter.uws.view.UwsCheckWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditWebViewObserver implements DefaultLifecycleObserver {

    /**
     * Created lazily on the first registerDownloadInterceptor call and reused afterwards; the same
     * instance is later handed to removeInterceptor.
     */
    IDownloadIntercepter downloadInterceptor;
    /**
     * Target of progress notifications; the interceptor reads it on each change.
     */
    CreditWebExtFragment webFragment;

    public CreditWebViewObserver(CreditWebExtFragment webFragment) {
        this.webFragment = webFragment;
    }


    private void registerDownloadInterceptor(Context context) {
        // Runs on every call, before the null check, so the helper is initialized each time any
        // public method is used.
        DownloadInterceptHelper.init(context);
        if (downloadInterceptor != null) {
            return;
        }
        downloadInterceptor = new IDownloadIntercepter() {

            // The string is the Gson form of DownloadInfo. If it cannot be parsed as a JSON
            // object, the error is logged and the page gets no notification.
            private void notifyProgress(String data) {
                try {
                    // 通知给H5前端页面，当前下载状态
                    webFragment.callJsFunction("appDownloadProgressNotify", new JSONObject(data));
                } catch (JSONException e) {
                    Logger2.error("CreditWebViewObserver", e);
                }
            }

            @Override
            public void onChange(DownloadInfo downloadInfo) {
                // A null fragment or null info sends nothing to the page.
                if (webFragment == null || downloadInfo == null) {
                    return;
                }
                // Serialization happens on the calling thread, and only the JavaScript call is
                // posted to the main thread, where WebView calls must run.
                Gson gson = new Gson();
                String downloadStr = gson.toJson(downloadInfo);
                MainThreadHandler.post(() -> {
                    notifyProgress(downloadStr);
                });
            }
        };
        // Registered once, since the null check above returns before reaching here on later calls.
        DownloadInterceptHelper.setInterceptor(downloadInterceptor);
    }

    /**
     * Like every public method below, this ensures the interceptor exists before delegating the
     * decision to the helper.
     */
    public boolean shouldInterceptUrl(Context context, String url) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.interceptUrl(url);
    }

    public boolean shouldInterceptDownload(Context context, String url) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.interceptDownload(url);
    }

    public void configureWebView(UwsCheckWebView uwsCheckWebView) {
        // Settings are applied to this WebView instance and should be set before the page loads.
        WebSettings settings = uwsCheckWebView.getSettings();
        // 根据页面宽度调整 webview，不会出现横向滚动条
        settings.setUseWideViewPort(true);
        // 缩放
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(true);
        // Tokens are appended to the WebView's existing user agent rather than replacing it, so
        // the platform part stays first.
        settings.setUserAgentString(
                UserAgentBuilder.create(uwsCheckWebView.getContext(), settings.getUserAgentString())
                        .appendCommon()
                        .appendBrand(BuildFlags.getBrand())
                        .appendJsBridge("1")
                        .appendClientType("UserCenter")
                        .append(" opColorStyle")
                        .appendVersionName(AppInfoUtil2.getVersionName(uwsCheckWebView.getContext()))
                        .appendWebFitVersion("1")
                        .appendSwitchHost("1")
                        .appendEncrypt("1")
                        .appendBusiness("credit")
                        .appendJsExt("5")
                        .append("Duiba", "2.0.1")
                        .buildString()
        );

        // 插件状态
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        // webview cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (FeatureSwitch.isThirdPartyCookieEnabled()) {
            cookieManager.setAcceptThirdPartyCookies(uwsCheckWebView, true);
        }

        // The H5 theme is applied once, after the settings above.
        H5ThemeHelper.initTheme(uwsCheckWebView, false);

        uwsCheckWebView.setLongClickable(true);
        uwsCheckWebView.setScrollbarFadingEnabled(true);
        uwsCheckWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        uwsCheckWebView.setDrawingCacheEnabled(true);
        // These lines turn off content and file access and any cross-origin access from file URLs.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Link-level downloads pass name, URL, MIME type and content disposition to the helper to
     * decide.
     */
    public boolean shouldInterceptLink(Context context, String name, String originUrl, String mimetype, String contentDisposition) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.interceptLink(name, originUrl, mimetype, contentDisposition);
    }

    public boolean shouldInterceptScheme(Context context, String url) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.interceptScheme(url);
    }

    /** Whether the market can download {@code pkgName} for the page. */
    public boolean isDownloadSupported(Context context, String pkgName) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.isSupported();
    }

    /**
     * Starts a download of pkgName with the ad fields; progress then reaches the page through the
     * interceptor's onChange.
     */
    public boolean startDownload(Context context, String pkgName, String adId, String adContent, String adPos) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.start(pkgName, adId, adContent, adPos);
    }

    public boolean pauseDownload(Context context, String pkgName) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.pause(pkgName);
    }

    public boolean cancelDownload(Context context, String pkgName) {
        registerDownloadInterceptor(context);
        return DownloadInterceptHelper.cancel(pkgName);
    }

    /**
     * Skipped when no public method ever ran, since no interceptor was installed.
     */
    private void unregisterDownloadInterceptor() {
        if (downloadInterceptor != null) {
            DownloadInterceptHelper.removeInterceptor(downloadInterceptor);
        }
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Ties removal to the fragment's destruction, so no further progress is pushed into the
        // destroyed page.
        unregisterDownloadInterceptor();
    }
}
