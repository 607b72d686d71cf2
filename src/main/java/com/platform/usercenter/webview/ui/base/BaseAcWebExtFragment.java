/*
 * Base fragment for account web pages that configures the WebView and reads per-page flags from
 * the loaded URL's query string. Its WebView client is created once per fragment and handed to the
 * parent through onCreateUcWebViewClient. On each navigated or finished URL it checks a dark-mode
 * flag, and on finish it also reads an interrupt-back-key flag into checkBackPress unless the page
 * reported a load error. Subclasses supply the user agent through customUaString. Each lifecycle
 * override reports the event to FragmentInjector under fixed tags before deferring to the parent,
 * and the view-created and destroy steps also own the keyboard resize helper.
 */
package com.platform.usercenter.webview.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.sdk.verifysystembasic.utils.KeyBoardReSizeUtil;
import com.jalrovik.log.Logger;
import com.jalrovik.os.VersionUtil;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.account.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.account.bizuws.view.BizUwsWebViewClient;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.io.File;

import kotlin.text.StringsKt;

/**
 * WebView基类
 */
public abstract class BaseAcWebExtFragment extends BizUwsWebExtFragment {

    /**
     * Created in onViewCreated and released in onDestroy; a previous instance is released when the
     * view is recreated, and onDestroy skips release() if onViewCreated never ran.
     */
    private KeyBoardReSizeUtil mKeyBoardReSizeUtil;
    /**
     * Whether the current page asked for back-key presses to be intercepted; read through
     * getCheckBackPress and cleared on any load error.
     */
    private boolean checkBackPress;
    /**
     * Tracks whether a load error arrived since the last page start, so onPageFinished can keep an
     * error page from setting checkBackPress.
     */
    private boolean mOnReceivedError;

    /**
     * Only a query value of true, in any letter case, passes true to setForkDark; a missing or
     * other value passes false, and an empty URL leaves the last setting untouched.
     */
    private void checkSupport(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            // 获取isHTSystemDarkMode的值
            String supportStr = sanitizer.getValue("isHTSystemDarkMode");
            // false不是黑暗模式，true是黑暗模式，直接跟随系统切换
            boolean support = StringsKt.equals("true", supportStr, true);
            setForkDark(support);
        }
    }

    /**
     * Pops one fragment when more than one back-stack entry exists; with one or zero entries the
     * whole activity is finished instead, so the last page never pops to an empty host.
     */
    public void backStack(FragmentActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    public final boolean getCheckBackPress() {
        return checkBackPress;
    }

    /**
     * 初始化check返回键控制
     */
    protected final boolean initInterruptBackPress(String url) {
        // Defaults to false, so an empty URL, a missing parameter or a parse failure all leave the
        // back key unintercepted.
        boolean checkBackPress = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                // 获取interruptbackkey的值
                String keyPress = sanitizer.getValue("interruptbackkey");
                // true check返回键
                checkBackPress = StringsKt.equals("true", keyPress, true);
            } catch (Exception e) {
                // The exception is only logged, and the false default is returned.
                Logger.e(e);
            }
        }
        return checkBackPress;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            H5ThemeHelper.notifyThemeChanged(activity, newConfig);
        }
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        // The same client instance is returned on every call.
        return webViewClient;
    }

    /**
     * Anonymous subclass hooking page events; it reads and writes the fragment's mOnReceivedError
     * and checkBackPress fields.
     */
    private final UwsWebViewClient webViewClient = new BizUwsWebViewClient(this) {

        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger.i("onPageFinished,mOnReceivedError:" + mOnReceivedError);
            checkSupport(url);
            // Example: start resets the flag to false, an error sets it true and clears
            // checkBackPress, and finish then skips reparsing, so the error page keeps back
            // presses unintercepted.
            if (!mOnReceivedError) {
                setCheckBackPress(initInterruptBackPress(url));
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.i("shouldOverrideUrlLoading url");
            checkSupport(url);
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Reset after super so each new load starts without an error before any error for it
            // can arrive.
            mOnReceivedError = false;
            Logger.i("onPageStarted,mOnReceivedError:" + mOnReceivedError);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.i("onReceivedError");
            mOnReceivedError = true;
            setCheckBackPress(false);
        }
    };

    /**
     * 设置WebSettings，UA由子类自定义
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void setWebViewSettings(WebSettings settings) {
        // Parent settings are applied first so the values below take precedence.
        super.setWebViewSettings(settings);
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            // 是否自动加载图片
            settings.setLoadsImagesAutomatically(true);
            // 适配大屏幕
            settings.setUseWideViewPort(true);
            // 加载页面适应页面尺寸
            settings.setLoadWithOverviewMode(true);
            // 设置中等像素密度，medium=160dpi
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            // 不支持缩放
            settings.setSupportZoom(false);
            // 支持多窗口
            settings.setSupportMultipleWindows(true);
            // The default agent string is passed through the subclass hook, which may extend or
            // replace it.
            settings.setUserAgentString(customUaString(settings.getUserAgentString()));
            // 设置是否允许访问文件数据
            settings.setAllowFileAccess(false);
            // 设置是否允许主程序访问WebView里的内容
            settings.setAllowContentAccess(false);
            // 启用网页的local storage
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // Uses the app-private directory named database when the WebView and its context
            // exist; otherwise null is passed as the path.
            File databaseDir = mWebView != null && mWebView.getContext() != null
                    ? mWebView.getContext().getDir("database", Context.MODE_PRIVATE) : null;
            settings.setDatabasePath(databaseDir != null ? databaseDir.getPath() : null);
        }
        // Third-party cookies are enabled for the fragment's WebView only on Lollipop and above.
        if (VersionUtil.isAboveLollipop()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        H5ThemeHelper.initTheme(mWebView, false);
        // On Android Q and above fork dark starts off after the theme init; checkSupport may turn
        // it on later from a page URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(false);
        }
    }

    public abstract String customUaString(String userAgent);

    @Override
    public void onDestroy() {
        // The tracker hook runs before super here, as in every lifecycle override below.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseAcWebExtFragment");
        super.onDestroy();
        // mKeyBoardReSizeUtil is null here if onViewCreated never ran.
        if (mKeyBoardReSizeUtil != null) {
            mKeyBoardReSizeUtil.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BaseAcWebExtFragment");
        super.onViewCreated(view, savedInstanceState);
        if (mKeyBoardReSizeUtil != null) {
            mKeyBoardReSizeUtil.release();
        }
        mKeyBoardReSizeUtil = new KeyBoardReSizeUtil(getActivity());
        mKeyBoardReSizeUtil.init();
    }

    public final void setCheckBackPress(boolean checkBackPress) {
        this.checkBackPress = checkBackPress;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BaseAcWebExtFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, onCreate also passes the fragment arguments to the tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseAcWebExtFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BaseAcWebExtFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BaseAcWebExtFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BaseAcWebExtFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BaseAcWebExtFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BaseAcWebExtFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BaseAcWebExtFragment");
        super.onStop();
    }
}
