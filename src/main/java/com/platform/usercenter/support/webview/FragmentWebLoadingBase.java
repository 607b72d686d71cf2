/*
 * Hosts a TimeoutCheckWebView that loads the URL passed in the fragment arguments and switches
 * between a loading/error view and the web container. onCreateView calls initView, which creates
 * the WebView with its clients, JS interface and settings, and then initData, which reads the
 * arguments and query flags and either starts a timed load or shows the offline status.
 * FragmentWebViewClient holds the fragment through a soft reference and forwards page start,
 * finish, error and navigation events to showLoading, onPageLoaded, onLoadError, showError and
 * handleUrlLoading. Query parameters in each URL turn on back-key interception, big-font text zoom
 * and force-dark mode, and subclasses change behaviour by overriding the protected hooks.
 */
package com.platform.usercenter.support.webview;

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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.heytap.webpro.theme.H5ThemeHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.widget.NetStatusErrorView;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.jalrovik.ua.WebProUaHelper;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewGrayInterceptor;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewInterceptorInst;
import com.jalrovik.ui.UserAgentBuilder;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class FragmentWebLoadingBase extends BaseFragment implements BackKeyInterceptor {

    public static String KEY_INIT_URL = "web_view_init_url";
    private static String KEY_DEFAULT_TITLE = "web_view_default_title";

    protected WeakHandlerHelper.WeakHandler<FragmentWebLoadingBase> handler;
    protected LinearLayout container;
    protected NetStatusErrorView errorView;
    protected TimeoutCheckWebView webView;
    /**
     * Time in milliseconds of the last call accepted by runJsThrottled; calls within 200 ms of it
     * are dropped.
     */
    private long lastCallTime;

    protected String country;
    protected String language;
    protected String title;
    protected WebSettings webSettings;
    /**
     * Taken from the interruptbackkey query parameter of the URL most recently passed to
     * updateInterruptBackKey; when true, onBackKeyPressed consumes the back key.
     */
    private boolean interruptBackKey = false;


    public FragmentWebLoadingBase() {
        // The weak handler forwards each message to onHandleMessage, which does nothing in this
        // class and is there for subclasses.
        handler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<FragmentWebLoadingBase>() {
            @Override
            public void handleMessage(Message msg, FragmentWebLoadingBase activity) {
                activity.onHandleMessage(msg);
            }
        });
    }

    /**
     * Runs from initView before a replacement WebView is made and again from onDestroy. The SMS
     * registration is removed under the WebView's hash code, the view is detached, loading stops
     * and JavaScript is switched off before destroy(). Setting the field to null makes repeat
     * calls and every later null check skip the dead view.
     */
    private void destroyWebView() {
        if (webView != null) {
            DeviceStatusDispatcher.getInstance(webView.getContext()).unRegisterSms(String.valueOf(webView.hashCode()));
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(false);
            }
            webView.setTag(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private void updateForceDark(boolean forceDark) {
        // Acts only on Q and above with a live WebView. It relies on webSettings being set, which
        // initWebSettings does before its first call here.
        if (OSVersionUtil.hasQ() && webView != null) {
            // 设置背景色
            if (getActivity() != null) {
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            // 根据强制深色模式是否勾选，设置对应颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webView.setForceDarkAllowed(forceDark);
                webSettings.setForceDark(forceDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }

        }
    }

    private void initWebSettings() {
        if (webView == null) {
            return;
        }
        // Cached in a field because destroyWebView, updateForceDark and the text-zoom step in
        // initData all use these settings later.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);

        // The user agent is built on top of the WebView's default UA string, so the platform part
        // is kept and the extra fields are appended to it.
        UserAgentBuilder builder = WebProUaHelper.getInstance().buildUa(webSettings.getUserAgentString(), requireActivity(), false, WebProUaHelper.getInstance().getDefaultBrand(), false);
        // isMagicWindow and isPanel are added as "1" or "0" only when the host activity is a
        // UcLoadingWebActivity.
        if (requireActivity() instanceof UcLoadingWebActivity) {
            builder.append("isMagicWindow", AcScreenUtils.isMagicWindowsForOS13(requireActivity()) ? "1" : "0")
                    .append("isPanel", ((UcLoadingWebActivity) requireActivity()).isPanel() ? "1" : "0");
        }
        builder.appendBusiness("account");

        webSettings.setUserAgentString(builder.buildString());

        // File and content URL access stay off, while DOM storage and the WebView database are on,
        // with the database kept in the app-private "database" directory.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String databasePath = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (OSVersionUtil.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        H5ThemeHelper.initTheme(webView, false);

        // Every new WebView starts with force dark off; checkDarkModeParam may turn it on later
        // for each URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateForceDark(false);
        }
    }

    /**
     * 从 URL 获取入参 isHTSystemDarkMode 对深色模式进行适配判断
     *
     * @param url 需要处理的 URL 路径
     * @return 返回 isHTSystemDarkMode 的 Boolean 值
     */
    private boolean checkDarkModeParam(String url) {
        // For example, a URL with isHTSystemDarkMode=TRUE turns on force dark in FORCE_DARK_AUTO
        // mode and returns true, because the match ignores case. A missing or other value turns
        // force dark off, while a parse exception returns false and leaves the current mode as it
        // was.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String isHTSystemDark = urlQuerySanitizer.getValue("isHTSystemDarkMode");
                boolean isOpenSystemDarkMode = "true".equalsIgnoreCase(isHTSystemDark);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    updateForceDark(isOpenSystemDarkMode);
                }
                return isOpenSystemDarkMode;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 执行js
     */
    private void runJavascript(String url) {
        AccountLogUtil.i("run js method = " + url);
        // No null check here; runJsThrottled checks webView before it posts this to the main
        // thread.
        webView.loadUrl(url);
    }

    /**
     * NewInstance
     *
     * @return FragmentWebLoadingBase
     */
    public static FragmentWebLoadingBase newInstance() {
        FragmentWebLoadingBase fragment = new FragmentWebLoadingBase();
        return fragment;
    }

    /**
     * 开启超时检测
     *
     * @param url    检测 URL
     * @param hashCode hashCode
     */
    protected void startTimeoutCheck(String url, int hashCode) {
        if (webView != null) {
            // Each load gets a new FragmentWebViewClient, so timeouts reported by the WebView come
            // back through onLoadFailed and on to showError.
            webView.loadUrlWithTimeout(url, hashCode, createWebViewClient());
        }
    }

    /**
     * 执行js
     */
    public void runJsThrottled(String url) {
        // For example, with an accepted call at 1000 ms, a call at 1150 ms is dropped and one at
        // 1250 ms goes through. lastCallTime is updated before the javascript: check, so a call
        // with any other URL also blocks JavaScript for the next 200 ms.
        long l = System.currentTimeMillis();
        if (l - lastCallTime < 200) {
            return;
        }
        lastCallTime = l;
        if (isJavascriptUrl(url)) {
            if (!isAdded() || webView == null) {
                return;
            }
            // The WebView call is posted to the main thread, because Android WebView methods must
            // run on the UI thread.
            AccountAppExecutors.get().mainThread().execute(() -> runJavascript(url));
        }
    }

    /**
     * 处理返回键
     *
     * @return true -> 已拦截
     */
    @Override
    public boolean onBackKeyPressed() {
        // When the flag is set and the device is offline, the first back press shows the
        // no-network status and hides the page, and the next press finishes the host. When online,
        // a visible error view finishes the host, and otherwise the page's own back() runs if the
        // page defines it.
        if (interruptBackKey) {
            if (!NetworkUtil.isConnectNet(getContext())) {
                if (errorView.getVisibility() == View.VISIBLE) {
                    finishHost();
                } else {
                    errorView.updateStatus(3, false);
                    container.setVisibility(View.GONE);
                }
            } else if (errorView.getVisibility() == View.VISIBLE) {
                finishHost();
            } else {
                runJsThrottled("javascript:if(window.back){back()}");
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 页面加载完成后显示内容
     *
     * @param view
     * @param url
     */
    public void onPageLoaded(WebView view, String url) {
        // Unless the error view's finish tag is set, this waits 200 ms, clears the status with -1
        // and shows the web container. The delayed runnable goes through the weak handler, and
        // onDestroy removes it if it is still pending.
        if (!errorView.getFinishTag()) {
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            errorView.updateStatus(-1, true);
                            container.setVisibility(View.VISIBLE);
                        }
                    },
                    200);
        }
    }

    /**
     * 重写但不限于页面开始加载时的定制化处理，如 setVisibility
     *
     * @param view
     * @param url
     */
    protected void showLoading(WebView view, String url) {
        // Called from onPageStarted, so every navigation hides the page behind the loading view
        // until onPageLoaded shows it again.
        errorView.showLoading();
        container.setVisibility(View.GONE);
    }

    /**
     * 捕获异常
     *
     * @param view
     * @param errorCode
     * @param url
     */
    protected void onLoadError(WebView view, int errorCode, String url) {
        // 根据实际情况处理 https/http 以外的 url。
        if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
            return;
        }
        if (webView != null) {
            webView.stopLoading();
        }
        container.setVisibility(View.GONE);
        // Error code -8 maps to error-view status 2, and every other code maps to 3.
        if (errorCode == -8) {
            errorView.updateStatus(2, false);
        } else {
            errorView.updateStatus(3, false);
        }
    }

    protected void initData() {
        // The URL defaults to "". An empty URL closes the host unless a subclass turns off the URL
        // check through isUrlCheckDisabled.
        String url = getArguments().getString(KEY_INIT_URL, "");
        title = getArguments().getString(KEY_DEFAULT_TITLE);
        if (!isUrlCheckDisabled() && TextUtils.isEmpty(url)) {
            AccountLogUtil.e("url is empty or null.");
            finishHost();
            return;
        }
        // This lets onCreateOptionsMenu run, and that is where the default title is applied to the
        // activity.
        setHasOptionsMenu(true);
        updateInterruptBackKey(url);
        // Text zoom is kept at 100 unless the URL has isbigfont=true and the language tag is
        // zh-CN. For example, isbigfont=true with en-US still gets 100. The step is skipped when
        // webSettings is null because the WebView could not be created.
        if (!isBigFont(url)
                || !"zh-CN".equalsIgnoreCase(DeviceUtil.getLanguageTag(getContext()))) {
            if (webSettings != null) {
                webSettings.setTextZoom(100);
            }
        }
        // 灰色错误页点击错误之后进行刷新显示 WebView
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimeoutCheck(url, FragmentWebLoadingBase.this.hashCode());
            }
        });
        boolean isConnectNet = NetworkUtil.isConnectNet(getContext());
        country = Locale.getDefault().getCountry();
        language = DeviceUtil.getLanguage() + "/" + DeviceUtil.getLanguageTag(getContext());
        // With no network at startup, no load is tried and status 3 is shown right away.
        if (!isConnectNet) {
            errorView.updateStatus(3, false);
            container.setVisibility(View.GONE);
        } else {
            startTimeoutCheck(url, hashCode());
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void initView(View view) {
        // Must run before initData, which uses container, errorView and webSettings from here.
        container = view.findViewById(R.id.wv_container);
        errorView = (NetStatusErrorView) view.findViewById(R.id.web_error_view);
        // If WebView construction throws, webView stays null and the setup below is skipped.
        // initData still runs, and its load is then a no-op because startTimeoutCheck checks for
        // null.
        try {
            if (webView != null) {
                destroyWebView();
            }
            webView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {
            // 某些设备无法初始化webview,abort
        }
        if (webView == null) {
            return;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(webView);
        ViewCompat.setNestedScrollingEnabled(webView, true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);
        // The clients and JS interface are attached before the settings are applied; no page loads
        // until initData calls startTimeoutCheck.
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        webView.addJavascriptInterface(createJsInterface(), getJsInterfaceName());
        initWebSettings();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Below M the long click is consumed, which suppresses the WebView's default
                // long-press handling; on M and above it returns false so the default handling
                // runs.
                return !OSVersionUtil.hasM();
            }
        });
    }

    /**
     * 捕获异常
     *
     * @param code
     * @param url
     */
    protected void showError(int code, String url) {
        // Used for load timeouts and SSL errors; the code goes straight to the error view as its
        // status.
        if (webView != null) {
            webView.stopLoading();
        }
        container.setVisibility(View.GONE);
        errorView.updateStatus(code, false);
    }

    /**
     * 页面加载
     *
     * @param view
     * @param url
     */
    protected void handleUrlLoading(WebView view, String url) {
        // The back-key flag and the dark-mode state are updated from the new URL before it is
        // loaded into the same view.
        updateInterruptBackKey(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkDarkModeParam(url);
        }
        view.loadUrl(url);
    }

    /**
     * Js接口
     */
    protected Object createJsInterface() {
        // The default bridge exposes a single method that does nothing, under the name from
        // getJsInterfaceName; subclasses replace both to expose real methods.
        return new EmptyJsInterface();
    }

    /**
     * WebChrome配置
     */
    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the platform has no default video poster, the app launcher drawable is used
                // so video elements still show an image.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_nearme_usercenter);
                } else {
                    return super.getDefaultVideoPoster();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * get webview
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(getActivity(), newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity title is set only when an argument title was given and the fragment is
        // attached.
        if (isAdded() && !TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_layout_activity_diff_webview_none_ref, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending handler work, such as the delayed runnable from onPageLoaded, is dropped here so
        // it cannot touch views after the WebView is destroyed.
        destroyWebView();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
            // On each resume the page's resume() runs if the page defines it, within the same 200
            // ms throttle as other JavaScript calls.
            runJsThrottled("javascript:if(window.resume){resume()}");
        }
    }

    public FragmentWebViewClient createWebViewClient() {
        return new FragmentWebViewClient(this);
    }

    /**
     * 是否需要不对URL进行check
     *
     * @return 是否需要不对URL进行check
     */
    protected boolean isUrlCheckDisabled() {
        // Returns false here, so an empty initial URL closes the host; a subclass that returns
        // true lets initData go on with an empty URL.
        return false;
    }

    protected void onHandleMessage(Message msg) {
    }

    protected boolean isBigFont(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                // 是否是BigFont同屏模式，默认小屏模式isBigFont=false
                return "true".equalsIgnoreCase(urlQuerySanitizer.getValue("isbigfont"));
            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    public void updateInterruptBackKey(String url) {
        // An empty URL or a parse exception keeps the previous flag. A parsed URL without the
        // parameter gets a null value and so resets the flag to false.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String interruptKey = urlQuerySanitizer.getValue("interruptbackkey");
                interruptBackKey = "true".equalsIgnoreCase(interruptKey);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    protected boolean isJavascriptUrl(String url) {
        // The prefix check is case-sensitive, so "JavaScript:" does not count as a script URL.
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    protected boolean isLoadInCurrentPage(String url) {
        // This is a plain substring match, so the text counts anywhere in the URL, including in
        // the fragment part.
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    public void finishHost() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private class EmptyJsInterface {
        @JavascriptInterface
        public void empty() {
            // not to handle.
        }
    }

    /**
     * The client is static and holds the fragment through a SoftReference, so it keeps no strong
     * reference to the fragment. Every callback checks the reference before using it.
     */
    private static class FragmentWebViewClient extends TimeoutCheckWebView.TimeoutWebViewClient {
        private SoftReference<FragmentWebLoadingBase> fragmentRef;
        /**
         * Set in onPageStarted and used only to log how long the load took in onPageFinished.
         */
        long pageStartTime;

        public FragmentWebViewClient(FragmentWebLoadingBase fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        protected void onLoadFailed(int i, String s) {
            // Failures reported by TimeoutWebViewClient, including timeouts, pass their code
            // straight to showError.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showError(i, s);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips when the fragment has been collected or detached, or when its WebView has
            // already been destroyed.
            if (fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || fragmentRef.get().webView == null) {
                return;
            }
            AccountLogUtil.d("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - pageStartTime));
            fragmentRef.get().onPageLoaded(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || fragmentRef.get().webView == null) {
                return;
            }

            pageStartTime = System.currentTimeMillis();
            AccountLogUtil.d("start url = " + url + " , start time = " + pageStartTime);
            // The current URL is recorded on the WebView before the loading view is shown.
            fragmentRef.get().webView.setmCurShowUrl(url);
            fragmentRef.get().showLoading(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String fallingUrl) {
            super.onReceivedError(view, errorCode, description, fallingUrl);
            if (fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().isAdded() || fragmentRef.get().webView == null) {
                return;
            }
            fragmentRef.get().onLoadError(view, errorCode, fallingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            // The base class handles the SSL error first, and then the error view shows status 3,
            // or 4 when the primary error is SSL_DATE_INVALID. This guard does not check isAdded,
            // unlike the page callbacks.
            super.onReceivedSslError(view, handler, error);
            AccountLogUtil.d("onReceivedSslError error = " + error.toString());
            int errorCode = 3;
            // 证书日期无效
            if (SslError.SSL_DATE_INVALID == error.getPrimaryError()) {
                errorCode = 4;
            }
            fragmentRef.get().showError(errorCode, error.getUrl());
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests that need gray marking are answered by the gray interceptor; all other
            // requests get the base class response.
            if (UwsWebViewGrayInterceptor.needAppendGray(request)) {
                return UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
            }
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the fragment is gone, returning false lets the WebView navigate by itself.
            // Otherwise handleUrlLoading loads the URL and true stops the WebView from loading it
            // a second time.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return false;
            }
            fragmentRef.get().handleUrlLoading(view, url);
            return true;
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }
}
