/*
 * Abstract web page fragment built on BizUwsWebExtFragment. Its WebViewClient resets an error flag
 * when a page starts and sets it on errors. When a page finishes, it reads query parameters to
 * turn forced dark mode on or off and to decide whether back presses should be intercepted.
 * setWebViewSettings turns JavaScript and storage on and file and content access off, and takes
 * the user agent from the subclass through customUaString. A keyboard resize helper lives from
 * onViewCreated to onDestroy, and helpers run throttled JavaScript URLs, pop the back stack and
 * add fragments.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsVersion;
import com.jalrovik.webclient.UwsWebViewClient;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.bizuws.view.BizUwsWebViewClient;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.utils.KeyBoardReSizeUtil;

import java.io.File;

import kotlin.text.StringsKt;

public abstract class BaseVerifySysWebExtFragment extends BizUwsWebExtFragment {
    /**
     * Query parameter read by initInterruptBackPress; a value of "true", in any case, marks a page
     * that wants back presses intercepted.
     */
    private final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Calls the page's back() only if the page defines window.back; it starts with "javascript:",
     * so runJSMethod accepts it.
     */
    private final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    /**
     * Query parameter read by checkSupport to switch forced dark mode.
     */
    private final String KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode";

    /**
     * Set to true only after a page finishes without a load error and carries
     * interruptbackkey=true; cleared on every load error.
     */
    private boolean checkBackPress;
    /**
     * Time in ms of the last runJSMethod call that passed the throttle; it starts at 0, so the
     * first call always passes.
     */
    private long mCurTimestamp;
    /**
     * Cleared in onPageStarted, set in onReceivedError and read in onPageFinished, so it describes
     * only the current load.
     */
    private boolean mOnReceivedError;
    private KeyBoardReSizeUtil mKeyBoardReSizeUtil;

    /**
     * Receives the WebView's default user agent; the returned string becomes the user agent.
     */
    public abstract String customUaString(String userAgent);

    private final UwsWebViewClient mUwsWebViewClient = new BizUwsWebViewClient(this) {
        @Override
        public void onPageFinished(WebView webView, String url) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
            Logger2.logInfo(Intrinsics.stringPlus("onPageFinished,mOnReceivedError:", Boolean.valueOf(mOnReceivedError)));
            // The WebView is shown even when the load failed.
            mWebView.setVisibility(View.VISIBLE);
            checkSupport(url);
            // A failed load keeps checkBackPress false, as onReceivedError already cleared it.
            if (!mOnReceivedError) {
                setCheckBackPress(initInterruptBackPress(url));
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
            super.onPageStarted(webView, url, favicon);
            // Reset after super so each new navigation starts with no recorded error.
            mOnReceivedError = false;
            Logger2.logInfo(Intrinsics.stringPlus("onPageStarted,mOnReceivedError:", Boolean.valueOf(mOnReceivedError)));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger2.logInfo("onReceivedError");
            mOnReceivedError = true;
            setCheckBackPress(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Logger2.logInfo("shouldOverrideUrlLoading url");
            // Dark mode is also checked on navigation, before the page loads; a null or empty url
            // leaves it unchanged.
            checkSupport(url);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    /**
     * 返回用于处理web内部各种回调请求的WebViewClient
     *
     * @return 处理web内部各种回调请求的WebViewClient
     */
    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        // Returns the same client instance on every call.
        return mUwsWebViewClient;
    }

    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        super.onCreateView(container, savedInstanceState, receiver);
        Context context = getContext();
        // With no attached context the app bar keeps its default background.
        if (context != null) {
            int color = ContextCompat.getColor(context, R.color.verify_sys_toolbar_bg);
            mColorAppBarLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is recreated, so the old helper is released
        // before it is replaced.
        if (mKeyBoardReSizeUtil != null) {
            mKeyBoardReSizeUtil.release();
        }
        mKeyBoardReSizeUtil = new KeyBoardReSizeUtil(getActivity());
        mKeyBoardReSizeUtil.init();
    }

    /**
     * For example, "...?isHTSystemDarkMode=TRUE" yields "TRUE", which matches ignoring case and
     * turns dark mode on; a missing parameter yields null and turns it off.
     */
    private final void checkSupport(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            String value = sanitizer.getValue(KEY_IS_DARK_MODE_KEY);
            boolean isDarkMode = StringsKt.equals("true", value, true);
            setForkDark(isDarkMode);
        }
    }

    /**
     * 描述：判断返回键的方式 ，是返回上一个fragment，还是直接finishActivity.
     *
     * @param activity 当前的activity
     */
    public void backStack(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        //获取到fragment的数量，判断数量大于1就是如果只有当前fragment就直接关闭activity
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    public final boolean getCheckBackPress() {
        return checkBackPress;
    }

    public final void setCheckBackPress(boolean checkBackPress) {
        this.checkBackPress = checkBackPress;
    }

    protected final String getKEY_INTERUPT_BACK_KEY() {
        return KEY_INTERUPT_BACK_KEY;
    }

    protected final String getKEY_JS_BACK_PRESS() {
        return KEY_JS_BACK_PRESS;
    }

    /**
     * For example, "...?interruptbackkey=True" returns true, while an empty url, a missing
     * parameter or a parsing exception (logged) returns false.
     */
    protected final boolean initInterruptBackPress(String url) {
        boolean interrupted = false;

        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String backInterupt = urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY);
                interrupted = StringsKt.equals("true", backInterupt, true);
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }

        return interrupted;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            H5ThemeHelper h5ThemeHelper = H5ThemeHelper.INSTANCE;
            // Passes the new configuration to the H5 theme so the page can follow theme changes.
            H5ThemeHelper.notifyThemeChanged(activity, newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onViewCreated.
        if (mKeyBoardReSizeUtil != null) {
            mKeyBoardReSizeUtil.release();
        }
    }

    protected final void runJSMethod(String jsMethod) {
        Intrinsics.checkNotNullParameter(jsMethod, "jsMethod");
        long now = System.currentTimeMillis();
        // For example, calls at 1000 ms and 1150 ms: the second is dropped (150 < 200), and one at
        // 1250 ms passes. The timestamp is updated before the isAdded and prefix checks, so a call
        // rejected by those checks still blocks the next 200 ms.
        if ((now - mCurTimestamp) < 200) {
            return;
        }
        mCurTimestamp = now;

        if (isAdded()) {
            if (isJSMethod(jsMethod)) {
                Logger2.logDetail(Intrinsics.stringPlus("run js method = ", jsMethod));
                if (this.mWebView != null) {
                    this.mWebView.loadUrl(jsMethod);
                }
            }
        }
    }

    private final boolean isJSMethod(String m) {
        // The prefix check is case-sensitive, so "JavaScript:..." is rejected.
        return (!TextUtils.isEmpty(m)) && StringsKt.startsWith(m, "javascript:", false);
    }

    @Override
    protected void setWebViewSettings(WebSettings settings) {
        super.setWebViewSettings(settings);

        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            settings.setSupportZoom(false);

            settings.setSupportMultipleWindows(true);
            // The default agent is read before it is replaced, so the subclass can extend it.
            settings.setUserAgentString(customUaString(settings.getUserAgentString()));
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);

            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            String dir = null;

            // With no WebView or context, dir stays null and null is passed as the database path.
            if (mWebView != null && mWebView.getContext() != null) {
                File path = mWebView.getContext().getDir("database", Context.MODE_PRIVATE);
                if (path != null)
                    dir = path.getPath();
            }
            settings.setDatabasePath(dir);
        }

        // Runs even when settings is null, together with the theme setup below.
        if (OsVersion.isLollipopOrLater()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        H5ThemeHelper h5ThemeHelper = H5ThemeHelper.INSTANCE;
        H5ThemeHelper.initTheme(mWebView, false);
        // On Android 10 and later, forced dark starts off; checkSupport then sets it for each URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(false);
        }
    }

    /**
     * A null fragment does nothing, and a null bundle leaves existing arguments unchanged. The
     * fragment is added on top of the container, not replaced, and is pushed onto the back stack
     * so backStack can pop it. Exceptions are printed and then dropped.
     */
    public void showNewFragment(FragmentActivity activity, Fragment fragment, int containerId, Bundle bundle, boolean animation) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "activity?.supportFragmentManager");
            FragmentTransaction ft = fm.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(ft, "fm.beginTransaction()");
            try {
                if (animation) {
                    // Only the enter and pop-exit animations are set; 0 means the exit and
                    // pop-enter animations are not set.
                    ft.setCustomAnimations(R.anim.verify_sys_slide_in_left, 0, 0,
                            R.anim.verify_sys_slide_out_right);
                }
                ft.add(containerId, fragment).addToBackStack(null);
                // Allows committing after the activity state is saved, at the cost of losing this
                // change if the state is restored.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
    }
}
