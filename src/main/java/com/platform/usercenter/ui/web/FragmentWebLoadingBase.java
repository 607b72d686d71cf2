/*
 * A base fragment that builds a WebView in code inside the wv_container layout, with a
 * NetStatusErrorView overlay for loading and error states. onCreateView discards any earlier web
 * view, inflates the layout, then runs initView (creates and wires the web view) and initData
 * (reads the arguments and loads). The shared WebViewClient switches between error view and
 * content as pages start, finish or fail. Subclasses customise behaviour through protected hooks
 * such as customShouldOverrideUrlLoading, getWebChromeClient, createJsInterface and initData.
 * onDestroy tears the web view down and clears pending handler work, which also cancels the
 * delayed content reveal.
 */
package com.platform.usercenter.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.device.DeviceUtil;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.account.cloud.R;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.ui.widget.NetStatusErrorView;

import java.util.Locale;

public class FragmentWebLoadingBase extends Fragment {
    /**
     * Argument keys read by initData: the start URL and the default page title.
     */
    public static String initUrlKey = "web_view_init_url";
    public static String defaultTitleKey = "web_view_default_title";

    protected WebView webView;
    protected NetStatusErrorView errorView;
    protected LinearLayout contentContainer;
    protected String pageTitle;

    /**
     * Holds the fragment weakly and forwards each message to handleMessage2. It also runs the
     * delayed reveal in customPageFinished, which is why onDestroy clears it.
     */
    protected WeakHandler<FragmentWebLoadingBase> handler = WeakHandlerHelper.create(this,
            new WeakHandlerHelper.Callback<FragmentWebLoadingBase>() {
                @Override
                public void handleMessage(Message msg, FragmentWebLoadingBase reference) {
                    reference.handleMessage2(msg);
                }
            });
    /**
     * Time of the last accepted runJSMethod call, used for its 200 ms throttle.
     */
    private long lastJsCallTime;

    /**
     * Created with the fragment, so callbacks can arrive after detach or after onDestroy nulls
     * webView; each UI hook is guarded by isAdded and a web view check.
     */
    protected LoadingWebViewClient webViewClient = new LoadingWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isAdded() && webView != null) {
                customPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            System.currentTimeMillis();
            if (isAdded() && webView != null) {
                onLoadingStarted(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isAdded() && webView != null) {
                onLoadError(view, errorCode, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Logger2.logWarn("onReceivedSslError error = " + error.toString());
            // The base WebViewClient's onReceivedSslError cancels the request. An expired or
            // not-yet-valid certificate maps to error state 4; every other SSL error uses 3, the
            // same state as being offline.
            int type = SslError.SSL_DATE_INVALID == error.getPrimaryError() ? 4 : 3;
            showSslError(type, error.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            customShouldOverrideUrlLoading(webView, url);
            // Always returning true means the WebView never navigates by itself, so every override
            // of customShouldOverrideUrlLoading must call loadUrl itself or the link is lost.
            return true;
        }
    };

    /**
     * Default object exposed to page scripts; its only method does nothing.
     */
    private class EmptyJsInterface {
        @JavascriptInterface
        public void empty() {

        }
    }

    /**
     * Reads isHTSystemDarkMode from the URL; "true" in any case turns on automatic force dark on
     * Android Q and later. A URL that fails to parse returns false without changing any setting.
     */
    private boolean initDarkMode(String url) {
        boolean isForceDark = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                isForceDark = "true".equalsIgnoreCase(sanitizer.getValue("isHTSystemDarkMode"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForkDark(isForceDark);
                }
            } catch (Exception ignored) {
                return false;
            }
        }
        return isForceDark;
    }

    /**
     * Only acts when the device supports force dark and a web view exists. It sets a white
     * background before toggling force dark so the page colours are inverted from a known base.
     */
    private void setForkDark(boolean isForceDark) {
        if (DeviceUtil.supportsForceDark() && webView != null) {
            if (getActivity() != null) {
                getWebView().setBackgroundColor(
                        ContextCompat.getColor(getActivity(), R.color.white));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webView.setForceDarkAllowed(isForceDark);
                webView.getSettings().setForceDark(
                        isForceDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * Enables JavaScript, DOM storage and a database in the app's private "database" directory,
     * and disables file and content access. Force dark starts off, so only a URL flag handled in
     * initDarkMode can turn it on.
     */
    private void configureWebSettings() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            settings.setSupportZoom(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());

            if (DeviceUtil.acceptsThirdPartyCookies()) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            H5ThemeHelper.initTheme(webView, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForkDark(false);
            }
        }
    }

    public void customPageFinished(WebView view, String url) {
        // Unless the error view has its finish tag set, content is revealed 200 ms after the page
        // finishes. Posting through handler lets onDestroy cancel a reveal that is still pending.
        if (!errorView.getFinishTag()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    errorView.hide();
                    contentContainer.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * Default navigation handling: apply the URL's dark-mode flag on Q and later, then load the
     * URL in place.
     */
    protected void customShouldOverrideUrlLoading(WebView webView, String url) {
        initInterruptBackPress(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initDarkMode(url);
        }
        webView.loadUrl(url);
    }

    /**
     * Default chrome client; when the platform has no video poster it falls back to the app
     * launcher drawable.
     */
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            @Nullable
            public Bitmap getDefaultVideoPoster() {
                Bitmap bm = super.getDefaultVideoPoster();
                if (bm == null) {
                    return BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_launcher_nearme_usercenter);
                }
                return bm;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        };
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Assumes arguments are present, since getArguments() is dereferenced directly. An empty URL
     * closes the activity unless isUrlOptional returns true. The default title is stored for
     * onCreateOptionsMenu.
     */
    protected void initData() {

        String url = getArguments().getString(initUrlKey, "");
        String mDefaultTitle = getArguments().getString(defaultTitleKey);
        pageTitle = mDefaultTitle;

        if (!isUrlOptional() && TextUtils.isEmpty(url)) {
            Logger2.logError("url is empty or null.");
            onFinish();
            return;
        }

        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        // Text zoom stays at the system value only when the URL asks for big font and the language
        // tag is zh-CN; every other combination gets 100.
        if (!isBigFont(url) || !"zh-CN".equalsIgnoreCase(FoldUtils.getLanguageTag())) {
            if (webView != null) {
                webView.getSettings().setTextZoom(100);
            }
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry listener reloads the URL read from the arguments, captured in this
                // closure.
                loadUrl(url, FragmentWebLoadingBase.this.hashCode());
            }
        });

        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(AppContext.context);
        String localCountry = Locale.getDefault().getCountry();
        String curLocale = FoldUtils.getCountryCode() + "/" + FoldUtils.getLanguageTag();

        // When offline, nothing is loaded: the error view shows state 3 and the content stays
        // hidden until the user taps to retry.
        if (!networkAvailable) {
            errorView.updateState(false, 3);
            contentContainer.setVisibility(View.GONE);
        } else {
            loadUrl(url, hashCode());
        }
    }

    /**
     * Reads the interruptbackkey query flag; parse errors are swallowed so a malformed URL does
     * not throw.
     */
    protected void initInterruptBackPress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                "true".equalsIgnoreCase(sanitizer.getValue("interruptbackkey"));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The web view is built with the activity context. If construction throws, webView stays null
     * and every later web view call in this class is guarded by a null check. Clients and the JS
     * interface are attached before the settings are configured.
     */
    @SuppressLint("JavascriptInterface")
    protected void initView(View view) {
        contentContainer = view.findViewById(R.id.wv_container);
        errorView = view.findViewById(R.id.web_error_view);

        try {
            webView = new WebView(getActivity());
        } catch (Exception ignored) {
        }

        if (webView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            contentContainer.addView(webView);
            ViewCompat.setNestedScrollingEnabled(webView, true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setFadingEdgeLength(0);
            webView.setWebViewClient(getWebViewClient());
            webView.setWebChromeClient(getWebChromeClient());
            // The object and its script-visible name come from overridable hooks, so a subclass
            // must override both together.
            webView.addJavascriptInterface(createJsInterface(), getJsInterfaceName());
            configureWebSettings();
            // Returning true consumes the long press, blocking the WebView's default handling
            // whenever the device disallows long clicks.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return !DeviceUtil.allowsLongClick();
                }
            });
        }
    }

    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    /**
     * Returns true only when the isbigfont query value equals "true" in any case; an empty URL or
     * one that fails to parse gives false.
     */
    protected boolean isBigFont(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                return "true".equalsIgnoreCase(sanitizer.getValue("isbigfont"));
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Only strings starting with "javascript:" pass, which keeps runJSMethod from loading ordinary
     * URLs.
     */
    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    /**
     * Load given url in webview.
     *
     * @param url The url.
     */
    protected void loadUrl(String url, int hashCode) {
        // Does nothing when the web view could not be created.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    protected void handleMessage2(Message msg) {
    }

    /**
     * Called on each page start: shows the spinner and hides content until customPageFinished
     * reveals it.
     */
    protected void onLoadingStarted(WebView webview, String url) {
        errorView.showLoading();
        contentContainer.setVisibility(View.GONE);
    }

    protected void onLoadError(WebView webview, int errorCode, String failingUrl) {
        // Only http and https failures change the UI, so errors for other schemes leave the page
        // as is. A timeout gives state 2 and anything else gives 3.
        if (URLUtil.isHttpsUrl(failingUrl) || URLUtil.isHttpUrl(failingUrl)) {
            if (webView != null) {
                webView.stopLoading();
            }
            contentContainer.setVisibility(View.GONE);
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                errorView.updateState(false, 2);
            } else {
                errorView.updateState(false, 3);
            }
        }
    }

    /**
     * Stops the load, hides content and shows the given error state, which is 3 or 4 when called
     * from onReceivedSslError.
     */
    protected void showSslError(int type, String url) {
        if (webView != null) {
            webView.stopLoading();
        }
        contentContainer.setVisibility(View.GONE);
        errorView.updateState(false, type);
    }

    /**
     * Subclasses return true to allow initData to proceed with an empty URL.
     */
    protected boolean isUrlOptional() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(getActivity(), newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the stored default title on the activity once the menu is built, provided the
        // fragment is still added.
        if (isAdded() && !TextUtils.isEmpty(pageTitle)) {
            getActivity().setTitle(pageTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the view is recreated for the same fragment, the old web view is destroyed before
        // initView builds a new one.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        View view = inflater.inflate(R.layout.activity_none_ref_webview2, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is removed from its parent before being destroyed. JavaScript is
            // disabled and history and views are cleared first so the page stops running.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setTag(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (errorView != null) {
            errorView.clearListener();
        }
        // Cancels the delayed content reveal and any queued bridge messages so nothing touches
        // released views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Closes the host activity; it does nothing if the fragment is already detached.
     */
    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.requestFocus();
            // Calls the page's resume() if it defines one, but the runJSMethod throttle can drop
            // this call if another script ran within the last 200 ms.
            runJSMethod("javascript:if(window.resume){resume()}");
        }
    }

    protected Object createJsInterface() {
        return new EmptyJsInterface();
    }

    public void runJSMethod(final String script) {
        final long currentTime = System.currentTimeMillis();
        // Calls less than 200 ms after the last accepted one are dropped; for example, calls at
        // t=1000, 1150 and 1250 give run, drop, run. The timestamp is updated before the script
        // check, so a rejected non-javascript string still restarts the window.
        if (currentTime - lastJsCallTime < 200) {
            return;
        }
        lastJsCallTime = currentTime;
        if (isJSMethod(script) && isAdded() && webView != null) {
            // Runs on the main thread, and webView is checked again there because onDestroy may
            // have nulled it before the post ran.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    Logger2.logInfo("run js method = " + script);
                    webView.loadUrl(script);
                }
            });
        }
    }

    /**
     * An abstract marker type, so the field above can only be filled with a subclass of it.
     */
    public abstract static class LoadingWebViewClient extends WebViewClient {
    }

    /**
     * Sets the WebView's text zoom percentage; it does nothing if the web view could not be
     * created.
     */
    public void setTextZoom2(int zoom) {
        if (webView != null) {
            webView.getSettings().setTextZoom(zoom);
        }
    }
}
