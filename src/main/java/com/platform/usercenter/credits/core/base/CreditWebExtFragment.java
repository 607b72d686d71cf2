/*
 * Hosts the credits center's web page. Arguments supply the start URL and a push flag,
 * getContentView builds the WebView, and setWebViewSettings attaches two JavaScript bridges and
 * the lifecycle observer. Network URLs pass through handleLoginUrl, which applies the page's
 * dark-mode flag and turns the login path into a native sign-in request. isReqLogin links these
 * parts: a login request from the URL check or from the bridge sets it, and onResume then reloads
 * pageUrl once and clears it.
 */
package com.platform.usercenter.credits.core.base;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrovik.duiba.DuibaJsInterface;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.visit.UcVisitManager;
import com.jalrovik.webclient.UwsWebViewClient;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.webpro.core.ViewReceiver;
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.credits.ui.observer.CreditWebViewObserver;
import com.platform.usercenter.credits.widget.webview.CreditJsBridgeMethod;
import com.platform.usercenter.credits.widget.webview.old.JSNewInterface;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.uws.view.UwsCheckWebView;

/**
 * Function：积分中心webfragment
 */

public class CreditWebExtFragment extends BizUwsWebExtFragment {

    /**
     * dealParam reads these arguments; without them pageUrl stays null and nothing loads.
     */
    public static CreditWebExtFragment newInstance(Bundle args) {
        CreditWebExtFragment fragment = new CreditWebExtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CreditWebViewObserver webViewObserver;
    public boolean fromPush = false;
    protected UwsCheckWebView webView = null;
    protected String pageUrl;
    protected boolean autoLoad = true;
    protected boolean isReqLogin = false;

    protected WeakHandler<CreditWebExtFragment> handler = WeakHandlerHelper.create(this, new WeakHandlerHelper.Callback<CreditWebExtFragment>() {
        @Override
        public void handleMessage(Message msg, CreditWebExtFragment creditWebFragment) {
        }
    });

    protected UwsWebViewClient webViewClient = new UwsWebViewClient(this) {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UcVisitManager.getInstance().recordPage(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.debug("CreditWebExtFragment", "shouldOverrideUrlLoading url:" + url);
            // Only network URLs are checked for login; other schemes and unmatched URLs fall
            // through to the base client.
            if (URLUtil.isNetworkUrl(url)) {
                if (handleLoginUrl(view, url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void dealParam() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        super.dealParam();
        pageUrl = bundle.getString("url");
        // True when the argument flag is set or when the hosting activity's intent action equals
        // the same string.
        fromPush = bundle.getBoolean("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getActivity().getIntent().getAction());
    }

    @Override
    protected View getContentView() {
        try {
            // If construction fails, the error is logged, webView stays unassigned and null is
            // returned as the content view.
            webView = new UwsCheckWebView(requireContext());
        } catch (Exception e) {
            Logger2.error("CreditWebExtFragment", "getContentView error! " + e.getMessage());
        }
        if (webView == null) {
            return null;
        }
        int height;
        // Only the wrap-content layout type shrinks the height to fit the page; the width always
        // fills the parent.
        if ("layout_type_web_wrap_content".equals(mLayoutType)) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return webView;
    }

    @Override
    protected String getLayoutType() {
        if (!"layout_type_web_wrap_content".equals(mLayoutType)) {
            return "layout_type_normal";
        }
        return "layout_type_web_wrap_content";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewObserver = new CreditWebViewObserver(this);
        addLifecycleObserver(webViewObserver);
        dealParam();
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return webViewClient;
    }

    @Override
    protected void onCreateView(ViewGroup rootView, Bundle savedInstanceState, ViewReceiver tag) {
        super.onCreateView(rootView, savedInstanceState, tag);
        if (autoLoad && !TextUtils.isEmpty(pageUrl)) {
            mWebView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("CreditWebExtFragment", "onResume   mIsReqLogin=" + isReqLogin);
        // A pending login request, set when sign-in was started, causes one reload of the start
        // URL when the user returns; clearing the flag stops reloads on later resumes.
        if (isReqLogin && !TextUtils.isEmpty(pageUrl)) {
            mWebView.loadUrl(pageUrl);
            isReqLogin = false;
        }
    }

    protected boolean handleLoginUrl(final WebView view, String url) { // 是否需要登录
        final Uri u = Uri.parse(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                // Reads the isHTSystemDarkMode query value: a case-insensitive true turns the
                // fork-dark setting on, any other value or a missing parameter turns it off, and a
                // parse error leaves it unchanged.
                String isFromSysDarkMode = new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode");
                if ("true".equalsIgnoreCase(isFromSysDarkMode)) {
                    setForkDark(true);
                } else {
                    setForkDark(false);
                }
            } catch(Exception drop) {
            }
        }
        // The path must match exactly, so a URL whose path is /client/dblogin is caught whatever
        // its query, while /client/dblogin/ is not.
        if ("/client/dblogin".equals(u.getPath())) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is set inside the posted task just before sign-in is requested, so
                    // onResume reloads only after a request was actually made.
                    isReqLogin = true;
                    AccountAgent.reqSignInAccount(getActivity(), null, null);
                }
            });
            // Returning true keeps the WebView from navigating to the login path.
            return true;
        }
        return false;
    }

    @Override
    protected void setWebViewSettings(WebSettings settings) {
        super.setWebViewSettings(settings);
        NativeMethodInjectHelper.getInstance().clazz(CreditJsBridgeMethod.class);
        // Relies on onCreate having run first: fromPush is read here, and webViewObserver is used
        // below.
        webView.addJavascriptInterface(new JSNewInterface(getActivity(), webView, handler, fromPush), "android");
        webView.addJavascriptInterface(new DuibaJsInterface(getActivity(), webView, new DuibaJsInterface.Callback() {
            @Override
            public void onPageLoaded(WebView webView1, String url) {
                // A page that the bridge reports as loaded clears any error view still on screen.
                if (mErrorView.isShowing()) {
                    mErrorView.dismiss();
                }
            }
            @Override
            public void onUrlChanged(String url) {
            }
            @Override
            public void onLoginRequired() {
                // Guards against a callback that arrives after the fragment is detached, when no
                // activity exists to start sign-in from.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                isReqLogin = true;
                AccountAgent.reqSignInAccount(getActivity(), null, null);
            }
        }), "duiba_app");
        webViewObserver.configureWebView(webView);
    }

    @Override
    protected void startLoad() {
        // Loads into the view built by getContentView; does nothing if its creation failed or no
        // URL was given.
        if (webView == null || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    public String getProductId() {
        return "UC_VIP";
    }
}
