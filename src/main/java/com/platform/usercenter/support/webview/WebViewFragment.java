/*
 * Hosts a web page inside a fragment and manages its loading, error, back-key and lifecycle
 * behaviour. onCreateView inflates the layout, then initView builds and configures a
 * TimeoutCheckWebView with a long custom user agent, and only then does loadInitialUrl read the
 * fragment arguments and either load the URL or show the offline error view. FragmentWebViewClient
 * reports page start, finish and errors back to the fragment through a soft reference, switching
 * between the loading/error view and the WebView container. GET requests to hosts listed in a
 * configured gray-domain set are re-fetched through OkHttp with a marker parameter. onDestroy
 * releases the WebView and cancels pending delayed work.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.BaseBundle;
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
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.acutil.EnvInfo2;
import com.jalrovik.cloud.CommonHelper;
import androidx.core.content.ContextCompat;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LogHelper;
import com.platform.account.configcenter.util.ConfigCenterSpUtil;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.useragent.AccountUaBuilder;
import com.jalrovik.useragent.UaBuilder;
import androidx.core.view.ViewCompat;
import com.jalrovik.web.BackPressInterceptor;
import com.jalrovik.web.GrayRequestExecutor;
import com.jalrovik.web.GrayRequestManager;
import com.jalrovik.web.RetryClickListener;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.NetStatusErrorView;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements BackPressInterceptor so the host can ask handleBackPressed whether this fragment
 * consumed the back key.
 */
public class WebViewFragment extends BaseFragment implements BackPressInterceptor {
    /**
     * Read from the "web_view_default_title" argument in loadInitialUrl and applied to the
     * activity in onCreateOptionsMenu when non-empty.
     */
    public String title;
    /**
     * Null until initView succeeds, again after releaseWebView, and also if construction in
     * initView threw, so every user checks it before use.
     */
    public TimeoutCheckWebView webView;
    /**
     * Shows loading and numbered error states; its finish tag decides whether onPageLoaded reveals
     * the page.
     */
    public NetStatusErrorView errorView;
    /**
     * Parent of the WebView; hidden while a page loads or an error shows, made visible again only
     * by onPageLoaded.
     */
    public LinearLayout containerLayout;
    public WebSettings webSettings;
    /**
     * Rewritten from the interruptbackkey query parameter of each URL loaded; an empty URL or a
     * parse failure keeps the previous value.
     */
    public boolean interruptBackKey = false;
    /**
     * Carries the delayed page reveal from onPageLoaded; onDestroy removes all its callbacks so a
     * reveal cannot run after teardown.
     */
    public final HandlerFactory.SafeHandler delayHandler = HandlerFactory.create(this, new MessageHandlerCallback());

    /**
     * Static nested client, so it holds no implicit fragment reference; it reaches the fragment
     * only through activityRef and each page callback checks that the reference is set and the
     * fragment still present before touching views.
     */
    public static final class FragmentWebViewClient extends TimeoutCheckWebView.TimeoutWebViewClient {
        /**
         * Set in onPageStarted and subtracted in onPageFinished to log how long the page took.
         */
        public long pageStartTime;
        public SoftReference<WebViewFragment> activityRef;

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Any request that cannot be examined falls through to the default loader.
            if (!EnvInfo2.initialized || request == null || request.getUrl() == null) {
                return super.shouldInterceptRequest(view, request);
            }
            // Only GET requests are re-issued here; every other method goes to the default loader.
            if (!request.getMethod().equalsIgnoreCase("get")) {
                return super.shouldInterceptRequest(view, request);
            }
            String url = request.getUrl().toString();
            if (TextUtils.isEmpty(url)) {
                return super.shouldInterceptRequest(view, request);
            }
            // For network URLs the matched key becomes just the host, so "https" scheme, host h,
            // path "/p.js" is looked up as h. A parse failure or a URL carrying user info leaves
            // the key empty.
            String host = "";
            if (URLUtil.isNetworkUrl(url)) {
                URL reqUrl = null;
                try {
                    reqUrl = new URL(url);
                } catch (MalformedURLException | IllegalArgumentException e) {
                    LogHelper.appendAndLog(e, new StringBuilder("getHost error, exception:"), "GrayHelper");
                }
                if (reqUrl != null && reqUrl.getUserInfo() == null) {
                    host = reqUrl.getHost();
                }
                url = host;
            }

            // The gray domain set comes from config-center preferences; a null or empty set means
            // no request is intercepted.
            HashSet<String> hashSet = ConfigCenterSpUtil.getStringSet4Sp("key_gray_domain_set", null);
            if (hashSet != null && !hashSet.isEmpty()) {
                if (hashSet.contains(url)) {
                    // Only http and https requests are proxied, even when the host matches.
                    String scheme = request.getUrl().getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        GrayRequestExecutor executor = GrayRequestManager.Holder.INSTANCE.executor;
                        String grayUrl = request.getUrl().toString();
                        // The marker is added only once: a path "/a.js?x=1" becomes
                        // "/a.js?x=1&UCGRAYLINK=true", while a URL already containing UCGRAYLINK
                        // is sent unchanged.
                        if (grayUrl != null && EnvInfo2.initialized && URLUtil.isNetworkUrl(grayUrl)
                                && !grayUrl.contains("UCGRAYLINK")) {
                            Uri.Builder builder = Uri.parse(grayUrl).buildUpon();
                            builder.appendQueryParameter("UCGRAYLINK", "true");
                            grayUrl = builder.build().toString();
                        }
                        Map<String, String> requestHeaders = request.getRequestHeaders();
                        // The OkHttp call runs synchronously on the thread the WebView uses for
                        // interception, copying the page's original request headers onto it.
                        try {
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(grayUrl);
                            GrayRequestExecutor.addHeaders(requestBuilder, requestHeaders);
                            Response response = executor.client.newCall(requestBuilder.build()).execute();
                            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                            // file extension of the last path segment, without fragment and query
                            String path = grayUrl.toLowerCase();
                            String extension = "";
                            if (!TextUtils.isEmpty(path)) {
                                // Worked trace for "/dir/app.min.js?v=2#top": cutting at '#' gives
                                // "/dir/app.min.js?v=2", cutting at '?' gives "/dir/app.min.js",
                                // after the last '/' gives "app.min.js", and after the last '.'
                                // gives "js". A '#' or '?' at index 0 is not cut; a name with no
                                // dot leaves the extension empty.
                                int hashIndex = path.lastIndexOf('#');
                                if (hashIndex > 0) {
                                    path = path.substring(0, hashIndex);
                                }
                                int queryIndex = path.lastIndexOf('?');
                                if (queryIndex > 0) {
                                    path = path.substring(0, queryIndex);
                                }
                                int slashIndex = path.lastIndexOf('/');
                                if (slashIndex >= 0) {
                                    path = path.substring(slashIndex + 1);
                                }
                                if (!path.isEmpty()) {
                                    int dotIndex = path.lastIndexOf('.');
                                    if (dotIndex >= 0) {
                                        extension = path.substring(dotIndex + 1);
                                    }
                                }
                            }
                            // The MIME type is taken from the URL extension, not from the
                            // response's Content-Type header.
                            String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
                            // The OkHttp body stream is handed straight to the WebView, which
                            // reads the content from it.
                            WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "",
                                    response.body().source().inputStream());
                            String message = response.message();
                            String reasonPhrase = TextUtils.isEmpty(message) ? "" : message;
                            try {
                                // If setting the status code and reason phrase throws, null is
                                // returned and the WebView loads the resource on its own instead.
                                resourceResponse.setStatusCodeAndReasonPhrase(response.code(), reasonPhrase);
                            } catch (Exception e) {
                                return null;
                            }
                            // OkHttp's multi-valued header map is collapsed to one value per name
                            // because WebResourceResponse takes a plain string map.
                            resourceResponse.setResponseHeaders(
                                    NetworkUtils.toSingleValueHeaders(response.headers().toMultimap()));
                            return resourceResponse;
                        } catch (IOException e) {
                            Logger2.warn(e.getMessage());
                            return null;
                        }
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (activityRef != null && activityRef.get() != null && activityRef.get().isAdded()) {
                if (activityRef.get().webView == null) {
                    return;
                }
                Logger2.info("onPageFinished url = " + url + " , cost time = " +
                        (System.currentTimeMillis() - pageStartTime));
                activityRef.get().onPageLoaded(webView, url);
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (activityRef != null && activityRef.get() != null && activityRef.get().isAdded()) {
                if (activityRef.get().webView == null) {
                    return;
                }
                pageStartTime = System.currentTimeMillis();
                Logger2.info("start url = " + url + " , start time = " + pageStartTime);
                activityRef.get().webView.setmCurShowUrl(url);
                activityRef.get().errorView.showLoading();
                activityRef.get().containerLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (activityRef != null && activityRef.get() != null  && activityRef.get().isAdded()) {
                if (activityRef.get().webView == null) {
                    return;
                }
                WebViewFragment fragment = activityRef.get();
                if (URLUtil.isHttpsUrl(failingUrl) || URLUtil.isHttpUrl(failingUrl)) {
                    if (fragment.webView != null) {
                        fragment.webView.stopLoading();
                    }
                    fragment.containerLayout.setVisibility(View.GONE);
                    if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                        fragment.errorView.updateStatus(2, false);
                    } else {
                        fragment.errorView.updateStatus(3, false);
                    }
                }
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            int type;
            Logger2.info("" + sslError.toString());
            if (SslError.SSL_DATE_INVALID == sslError.getPrimaryError()) {
                type = 4;
            } else {
                type = 3;
            }
            WebViewFragment fragment = activityRef.get();
            sslError.getUrl();
            fragment.showErrorView(type);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUrlLoading(view, url);
                return true;
            }
            return false;
        }
    }

    /**
     * Registered as "defaultIntf", giving pages a single no-op method to call.
     */
    public final class DefaultJsInterface {
        @JavascriptInterface
        public void empty() {
        }
    }

    @SuppressLint("JavascriptInterface")
    public void initView(View root) {
        LinearLayout linearLayout = root.findViewById(R.id.wv_container);
        containerLayout = linearLayout;
        errorView = root.findViewById(R.id.web_error_view);
        try {
            if (webView != null) {
                releaseWebView();
            }
            webView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {

        }
        if (webView == null) {
            return;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(webView);

        ViewCompat.setNestedScrollingEnabled(webView, true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);

        // The client gets a soft reference to this fragment so its callbacks can reach the views
        // without keeping the fragment alive.
        FragmentWebViewClient client = new FragmentWebViewClient();
        client.activityRef = new SoftReference<>(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(createChromeClient());
        webView.addJavascriptInterface(new DefaultJsInterface(), "defaultIntf");
        if (null != webView) {
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            webSettings.setSupportZoom(false);
            // The user agent starts from the WebView default and gains space-separated Name/value
            // tokens describing theme, locale, device, screen and app.
            String ua = webSettings.getUserAgentString();
            Context context = requireActivity();
            if (context == null) {
                throw new RuntimeException("UaBuilder context should not be null!");
            }
            UaBuilder uaBuilder = new AccountUaBuilder(context, ua);
            StringBuilder webviewUa = uaBuilder.ua;
            // DayNight is 0 in night mode and 1 otherwise; largeScreen is true only from Android R
            // on and when the device reports that feature.
            webviewUa.append(" DayNight/")
                    .append(DimenUtil.isNightMode(context) ? "0" : "1")
                    .append(" ColorOSVersion/").append(AgeUtils.getColorOsVersion())
                    .append(" language/").append(Locale.getDefault().getLanguage())
                    .append(" AcLanguageTag/").append(Locale.getDefault().toLanguageTag())
                    .append(" AcLegacyLanguageTag/").append(AgeUtils.getLegacyLanguageTag(context))
                    .append(" locale/").append(Locale.getDefault())
                    .append(" timeZone/").append(Calendar.getInstance().getTimeZone().getID())
                    .append(" model/").append(Build.MODEL)
                    .append(" appPackageName/").append(context.getPackageName())
                    .append(" appVersion/").append(AppInfoUtil2.getVersionCode(context, context.getPackageName()))
                    .append(" foldMode/").append(AgeUtils.getFoldMode(context))
                    .append(" largeScreen/").append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && context.getPackageManager().hasSystemFeature("oplus.feature.largescreen"))
                    .append(" displayWidth/").append(DimenUtil.getScreenWidth(context))
                    .append(" displayHeight/").append(DimenUtil.getScreenHeight(context))
                    .append(" realScreenWidth/");
            // Real width comes from the maximum window metrics on R and later, otherwise from the
            // display's real size; height below repeats the same steps.
            WindowManager widthWindowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            int realScreenWidth;
            if (BuildInfo.isAtLeastR()) {
                realScreenWidth = widthWindowManager.getMaximumWindowMetrics().getBounds().width();
            } else {
                Point point = new Point();
                widthWindowManager.getDefaultDisplay().getRealSize(point);
                realScreenWidth = point.x;
            }
            Logger2.debug("AcScreenUtils", "realScreenWidth = " + realScreenWidth);
            webviewUa.append(realScreenWidth);
            webviewUa.append(" realScreenHeight/");
            WindowManager heightWindowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            int realScreenHeight;
            if (BuildInfo.isAtLeastR()) {
                realScreenHeight = heightWindowManager.getMaximumWindowMetrics().getBounds().height();
            } else {
                Point point = new Point();
                heightWindowManager.getDefaultDisplay().getRealSize(point);
                realScreenHeight = point.y;
            }
            Logger2.debug("AcScreenUtils", "realScreenHeight = " + realScreenHeight);
            webviewUa.append(realScreenHeight);
            webviewUa.append(" isGesture/").append("true");
            // navHeight is added only on Android S and later, and is 0 when the system dimen
            // resource cannot be found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                webviewUa.append(" navHeight/");
                Resources systemResources = Resources.getSystem();
                int navBarHeightId = systemResources.getIdentifier("navigation_bar_height", "dimen", "android");
                webviewUa.append(navBarHeightId != 0 ? systemResources.getDimensionPixelSize(navBarHeightId) : 0);
            }
            webviewUa.append(" IsExp/").append(AgeUtils.isExpVersion() ? "1" : "0");
            webviewUa.append(" hardwareType/");
            String hardwareType;
            // A non-empty cached static value is reused; otherwise the type is derived in order
            // from the watch feature, TV UI mode, PC feature, tablet and fold-phone checks,
            // defaulting to "Mobile", and stored back into the cache.
            if (!TextUtils.isEmpty(AccountUaBuilder.hardwareType)) {
                hardwareType = AccountUaBuilder.hardwareType;
            } else {
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    AccountUaBuilder.hardwareType = "Watch";
                } else {
                    UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
                    // mode type 4 is television
                    boolean isTelevision = false;
                    try {
                        isTelevision = uiModeManager.getCurrentModeType() == 4;
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    if (isTelevision) {
                        AccountUaBuilder.hardwareType = "";
                    } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                        AccountUaBuilder.hardwareType = "";
                    } else if (AgeUtils.isTablet()) {
                        AccountUaBuilder.hardwareType = "";
                    } else if (AgeUtils.isFoldPhone()) {
                        AccountUaBuilder.hardwareType = "foldPhone";
                    } else {
                        AccountUaBuilder.hardwareType = "Mobile";
                    }
                }
                hardwareType = AccountUaBuilder.hardwareType;
            }
            webviewUa.append(hardwareType);
            String businessSystem;
            // The business-system token depends on two device checks, and the first check takes
            // precedence over the second.
            if(DeviceUtil.isOrange()){
                businessSystem = XorStrings.xorDecode("");
            } else {
                boolean isBrandDevice = DeviceUtil.isRed(context);
                businessSystem = isBrandDevice ? XorStrings.xorDecode("") : XorStrings.xorDecode("");
            }
            webviewUa.append(" X-BusinessSystem/").append(businessSystem);
            webviewUa.append(" JSBridge/").append(String.valueOf(1));
            String clientType = "";
            // ClientType is "UserCenter" only when the privacy state is 1 and this package is the
            // first installed member; otherwise it stays empty, including when the package lookup
            // throws.
            int privacyState = DelegatingAdapter.getInstance().isPrivacyAccepted(context);
            if (privacyState == 1) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String packageName;
                    if (info != null) {
                        packageName = info.packageName;
                        if (AppInfoUtil2.getFirstInstalledMember(context).equals(packageName)) {
                            clientType = "UserCenter";
                        }
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            webviewUa.append(" ClientType/").append(clientType);
            webviewUa.append("opColorStyle");
            StringBuilder versionBuilder = new StringBuilder();
            try {
                // Builds versionName_commit_date from the package meta bundle; if a key is missing
                // or anything throws, the error is logged and only what was appended so far is
                // used.
                BaseBundle versionInfo = AcProviderBundleReader.getMetaBundle(context, context.getPackageName());
                versionBuilder.append(AppInfoUtil2.getVersionName(context, context.getPackageName(), "0"))
                        .append("_")
                        .append(versionInfo.get("versionCommit").toString())
                        .append("_")
                        .append(versionInfo.get("versionDate").toString());
                if (TextUtils.isEmpty(versionBuilder.toString())) {
                    versionBuilder.append(AppInfoUtil2.getVersionName(context, context.getPackageName(), "0"))
                            .append("_")
                            .append(BuildInfo.getBuildId());
                }
            } catch (Exception e) {
                Logger2.error("WebViewHelper", e);
            }
            String version = versionBuilder.toString();
            webviewUa.append(" usercenter/").append(version);

            webviewUa.append(" WebFitMethod/")
                    .append(1)
                    .append(" switchHost/")
                    .append(1)
                    .append(" localstorageEncrypt/")
                    .append(1);
            // When the host is a UcLoadingWebActivity the isMagicWindow extra is recomputed from
            // that activity, replacing the value set here.
            uaBuilder.putExtra("isMagicWindow", WindowUtils.isContextInSplitOrMagicWindow(context) ? "1" : "0");
            uaBuilder.putExtra("X-App-AcAarVersion", "");
            uaBuilder.putExtra("deepThemeColor", CommonHelper.toRgbaString(ThemeColorUtils.getAttrColor(context, R.attr.couiColorContainerTheme, 0)));
            try {
                uaBuilder.putExtra("themeColor", CommonHelper.toRgbaString(ThemeColorUtils.getAttrColor(context, R.attr.couiColorContainerThemeHalftone, 0)));
            } catch (Exception  e) {
            }
            Activity activity = requireActivity();
            if (activity instanceof UcLoadingWebActivity) {
                uaBuilder.putExtra("isMagicWindow", WindowUtils.isContextInSplitOrMagicWindow(activity) ? "1" : "0");
                uaBuilder.putExtra("isPanel", ((UcLoadingWebActivity) activity).isPanel() ? "" : "0");
            }
            webviewUa.append(" Business/")
                    .append("account");
            // The finished user agent is applied before file and content access are turned off.
            webSettings.setUserAgentString(webviewUa.toString());
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);

            // DOM storage and the web database are enabled, with the database kept in the
            // app-private "database" directory.
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            File databaseFile = webView.getContext().getDir("database", Context.MODE_PRIVATE);
            webSettings.setDatabasePath(databaseFile.getPath());


            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            H5ThemeHelper.INSTANCE.attachToWebView(webView);
            // Force dark starts off; handleUrlLoading can turn it on for URLs carrying
            // isHTSystemDarkMode=true.
            setForceDarkMode(false);
        }
        webView.setOnLongClickListener(new NoOpLongClickListener());
    }

    /**
     * 是否拦截返回键处理。拦截返回键后，需自行处理（关闭网页）
     *
     * @return true-代表拦截返回键处理，false-代表不拦截自行处理
     */
    @Override
    public final boolean handleBackPressed() {
        // When interception is on, the key is always consumed. With a network, a visible error
        // view finishes the activity, otherwise the page's back() runs if it exists. Offline, a
        // visible error view finishes the activity, otherwise the error view shows status 3. With
        // interception off, false lets the host handle back itself.
        if (interruptBackKey) {
            boolean netConnected = NetworkUtils.isConnected(getContext());
            if (netConnected) {
                if (errorView.getVisibility() == View.VISIBLE) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // Goes through runJavascript, so it is dropped if another script was sent
                    // within the last 200 ms.
                    runJavascript("javascript:if(window.back){back()}");
                }
            } else {
                if (errorView.getVisibility() == View.VISIBLE) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    errorView.updateStatus(3, false);
                    containerLayout.setVisibility(View.GONE);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unless the error view's finish tag is set, the loading state clears and the container
     * appears 200 ms later; posting through delayHandler lets onDestroy cancel it.
     */
    public void onPageLoaded(WebView view, String url) {
        if (!errorView.getFinishTag()) {
            delayHandler.postDelayed(() -> {
                errorView.updateStatus(-1, true);
                containerLayout.setVisibility(View.VISIBLE);
            }, 200);
        }
    }

    /**
     * Shared by the SSL callback and loadUrlWithNetworkCheck: stops loading, hides the page and
     * shows the given status.
     */
    public final void showErrorView(int error) {
        if (webView != null) {
            webView.stopLoading();
        }
        containerLayout.setVisibility(View.GONE);
        errorView.updateStatus(error, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the theme helper attached to the WebView in initView.
        H5ThemeHelper.INSTANCE.onConfigurationChanged(getActivity(), newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets the activity title only when the fragment is added and an initial title was
        // supplied.
        if (isAdded() && !TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadInitialUrl, because loading reads webSettings and
        // errorView, both set up there.
        View root = inflater.inflate(R.layout.ac_layout_activity_diff_webview_none_ref, container, false);
        initView(root);
        loadInitialUrl();
        return root;
    }

    @Override
    public void onDestroy() {
        // The WebView is released first, then pending reveals are removed so none can touch views
        // after teardown.
        releaseWebView();
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the WebView along with the fragment; onResume resumes it.
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            // On resume the WebView also takes focus and the page's resume() runs if it exists,
            // subject to the 200 ms script throttle.
            webView.onResume();
            webView.requestFocus();
            runJavascript("javascript:if(window.resume){resume()}");
        }
    }

    public void handleMessage(Message msg) {
    }

    public void loadInitialUrl() {
        // Needs fragment arguments; an empty URL finishes the activity, except in
        // PreLoadWebFragment, which goes on with the empty URL.
        String url = getArguments().getString("web_view_init_url", "");
        title = getArguments().getString("web_view_default_title");
        if (!(this instanceof BussnissPreLoadWebActivity.PreLoadWebFragment) && TextUtils.isEmpty(url)) {
            Logger2.warn("url is empty or null.");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        setHasOptionsMenu(true);
        parseBackKeyFlag(url);
        boolean isBigFont = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                isBigFont = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isbigfont"));
            } catch (Exception e) {

            }
        }
        // Text zoom is pinned to 100 percent unless the URL sets isbigfont=true and the legacy
        // language tag condition also holds, in which case the WebView keeps its own zoom.
        if (!isBigFont || !"".equalsIgnoreCase(AgeUtils.getLegacyLanguageTag(getContext()))) {
            if (webSettings != null) {
                webSettings.setTextZoom(100);
            }
        }
        // The retry listener keeps the initial URL, so a retry reloads this URL rather than the
        // page last shown.
        errorView.setOnClickListener(new RetryClickListener(this, url));
        boolean netWorkConnected = NetworkUtils.isConnected(getContext());
        Locale.getDefault().getCountry();
        Locale.getDefault().getLanguage();
        AgeUtils.getLegacyLanguageTag(getContext());
        // Offline at start, nothing is loaded; the error view shows status 3 and the container
        // stays hidden.
        if (netWorkConnected) {
            hashCode();
            loadUrlWithNetworkCheck(url);
        } else {
            errorView.updateStatus(3, false);
            containerLayout.setVisibility(View.GONE);
        }
    }

    public void handleUrlLoading(WebView view, String url) {
        // Each navigation re-reads the back-key flag and turns force dark on or off from
        // isHTSystemDarkMode; a missing parameter gives a null value and therefore false.
        parseBackKeyFlag(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                boolean isHTDarkMode = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode"));
                setForceDarkMode(isHTDarkMode);
            } catch (Exception ignore) {
            }
        }
        view.loadUrl(url);
    }

    public final void parseBackKeyFlag(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Matching ignores case: interruptbackkey=TRUE gives true, while "1" or a missing
                // parameter gives false.
                boolean open = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("interruptbackkey"));
                interruptBackKey = open;
            } catch (Exception e) {
            }
        }
    }

    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the WebView supplies no default video poster, the launcher icon is decoded
                // and used instead.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_nearme_usercenter);
                }
                return super.getDefaultVideoPoster();
            }
        };
    }

    public final void releaseWebView() {
        if (webView != null) {

            // Unregisters the WebView from DeviceStatusDispatcher under the key built from its
            // hash code.
            DeviceStatusDispatcher.getInstance(webView.getContext()).unregister(String.valueOf(webView.hashCode()));

            // The WebView is detached from its parent and stopped before JavaScript is disabled
            // and destroy() runs, and the field is nulled so later callbacks see no view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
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

    public void loadUrlWithNetworkCheck(String url) {
        if (webView != null) {

            // This client is not attached to the WebView; it only holds a soft reference to this
            // fragment through which the error view is shown.
            FragmentWebViewClient client = new FragmentWebViewClient();
            client.activityRef = new SoftReference<>(this);
            if (NetworkUtils.isConnected(webView.getContext())) {
                webView.loadUrl(url);
            } else {
                Context ctx = webView.getContext();
                int error;
                // Offline error choice: 0 when a network exists but is not validated, 1 when
                // mobile data is disabled, 3 otherwise, and -1 if the second connectivity check
                // passes.
                if (NetworkUtils.isConnected(ctx)) {
                    error = -1;
                } else if (NetworkUtils.isNetworkAvailable(ctx) && !NetworkUtils.isValidated(ctx)) {
                    error = 0;
                } else if (!NetworkUtils.isDataEnabled(ctx)) {
                    error = 1;
                } else {
                    error = 3;
                }
                if (null != client.activityRef && client.activityRef.get() != null) {
                    client.activityRef.get().showErrorView(error);
                }
            }
        }
    }


    /**
     * Time of the last accepted runJavascript call, shared by every caller to throttle scripts.
     */
    public long lastJsCallTime = 0;


    public final void runJavascript(final String js) {
        // The throttle runs before the empty check, so even an empty script restarts the window:
        // accepted at t=1000, a call at t=1150 is dropped, one at t=1250 runs.
        long now = System.currentTimeMillis();
        if (now - lastJsCallTime < 200) {
            return;
        }
        lastJsCallTime = now;
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // Only "javascript:" strings run, and only while the fragment is added and still has a
        // WebView; execution is posted to the main thread.
        if (js.startsWith("javascript:") && isAdded() && webView != null) {
            ((AppExecutors.Instance) null).executors.mainThread.execute(new SignTaskRunnable(18, this, js));
        }
    }

    public final void setForceDarkMode(boolean forceDarkMode){
        if (this.webView != null) {
            if (getActivity() != null) {
                // The background is made transparent whenever an activity is present, before the
                // dark-mode flags change.
                this.webView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            this.webView.setForceDarkAllowed(forceDarkMode);
            // Needs webSettings set by initView; true maps to force-dark value 1 and false to 0.
            this.webSettings.setForceDark(forceDarkMode ? 1 : 0);
        }
    }
}
