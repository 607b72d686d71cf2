/*
 * A nested-scrolling WebView that remembers the last http or https address it was asked to load
 * and drives the host screen's title bar from the scroll position. Each loadUrl records network
 * URLs in curShowUrl, which isSafe checks for https. onScrollChanged either hands the scroll
 * offset to the parent panel fragment or, in the full-screen activity, fades the app bar and
 * changes the menu icon and status-bar style once the scroll passes 90 percent of the app bar's
 * range. TimeoutWebViewClient starts a 30 second check on every page start and cancels it when the
 * page finishes.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrovik.log.Logger2;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;

import java.util.Map;

public class TimeoutCheckWebView extends NestedWebView {


    /**
     * Only network URLs change this, so loading a javascript: or local URL keeps the previous
     * address, and isSafe keeps answering for that address.
     */
    public String curShowUrl;
    public ScrollListener scrollListener;



    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    /**
     * 获得当前加载显示的Url
     */
    public String getCurShowUrl() {
        return curShowUrl;
    }


    public void setmCurShowUrl(String curShowUrl) {
        this.curShowUrl = curShowUrl;
    }

    @Override
    public final void loadUrl(String url, Map<String, String> extraHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url, extraHeaders);

    }

    @Override
    public final void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url);
    }

    /**
     * Loads the URL through the given client, which reports a failure when the page has not
     * finished within the timeout; the hash code tags the pending check of this load.
     */
    public void loadUrlWithTimeout(String url, int hashCode, TimeoutWebViewClient client) {
        // The token is stored before the client is installed and the load starts, so it is in
        // place when the client's callbacks fire.
        client.loadToken = hashCode;
        setWebViewClient(client);
        loadUrl(url);
    }

    /** True when the page shown was loaded over https, so its script may use the native bridge. */
    public boolean isSafe() {
        return URLUtil.isHttpsUrl(curShowUrl);
    }

    /**
     * 设置滚动监听器
     */
    public void setOnScrollListener(ScrollListener l) {
        this.scrollListener = l;
    }


    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The listener must be a ScrollListenerImpl; any other implementation of the interface
            // fails this cast.
            UcLoadingWebFragment.ScrollListenerImpl listener = (UcLoadingWebFragment.ScrollListenerImpl) scrollListener;
            // A static flag shared by all fragments selects panel mode, where the parent fragment
            // must be a WebviewPanelFragment.
            boolean panelMode = UcLoadingWebFragment.simpleMode;
            UcLoadingWebFragment fragment = listener.fragment;
            if (panelMode) {
                ((WebviewPanelFragment) fragment.getParentFragment()).updateActionBarOnScroll(t);
            } else {
                UcLoadingWebActivity activity = fragment.mActivity;
                int statusBarHeight = NavigationBarUtils.getStatusBarHeight();
                // The app bar's height minus the status bar height is the scroll distance over
                // which the bar fades in.
                int scrollRange = activity.appBarLayout.getMeasuredHeight() - statusBarHeight;
                // 按滚动距离计算标题栏的不透明比例
                float fraction = (float) Math.min(Math.max(t, 0), scrollRange) / scrollRange;
                // The bar fades in the theme's card background only when no explicit status-bar
                // colour is set.
                if ("".equals(activity.statusBarColor)) {
                    int backgroundColor = ThemeColorUtils.getThemeColor(activity, R.attr.couiColorBackgroundWithCard, 0);
                    int argb = Color.argb((int) (255.0F * fraction), Color.red(backgroundColor),
                            Color.green(backgroundColor), Color.blue(backgroundColor));
                    int mode = activity.toolbarType;
                    // && binds first, so the fade applies to immersive pages of type 0 and to
                    // every page of type 3.
                    if (mode == 0 && activity.immersive || mode == 3) {
                        activity.appBarLayout.setBackgroundColor(argb);
                    }
                }
                JSClientTitleEvent titleEvent = activity.titleEvent;
                boolean lightMode = NavigationBarUtils.isLightMode(activity);
                // Above 90 percent the bar counts as scrolled: a white detail icon turns orange
                // and the status bar switches style.
                if (fraction > 0.9) {
                    if (activity.nextMenuItem != null && titleEvent != null && !TextUtils.isEmpty(titleEvent.nextText)
                            && JSClientTitleEvent.getRigitIconResId(titleEvent.nextText)
                            == R.drawable.icon_actionbar_right_menu_detail_white) {
                        activity.nextMenuItem.setIcon(R.drawable.icon_actionbar_right_menu_detail_orange);
                    }
                    if (!"".equals(activity.statusBarColor)) {
                        activity.updateBackgroundColor();
                    }
                    // statusBarScrolled makes the style change happen once each time the threshold
                    // is crossed, not on every scroll event; the branch below resets it on the way
                    // back.
                    if (!activity.statusBarScrolled && lightMode) {
                        activity.applyStatusBarStyle(false);
                        activity.isStatusBarTranslucent = false;
                        activity.statusBarScrolled = true;
                    }
                } else {
                    // With an explicit colour, immersive pages turn transparent again near the
                    // top, and other pages repaint their set colour.
                    if (!"".equals(activity.statusBarColor)) {
                        if (activity.immersive) {
                            activity.appBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.ac_transparent));
                        } else {
                            activity.updateBackgroundColor();
                        }
                    }
                    // The resets below, including hiding the shadow, happen only when the page has
                    // sent a title event.
                    if (titleEvent != null) {
                        if (JSClientTitleEvent.homeAsUpIndicatorToDark(titleEvent.homeAsUpIndicator)
                                || JSClientTitleEvent.homeAsUpIndicatorToBlue(titleEvent.homeAsUpIndicator)
                                || JSClientTitleEvent.homeAsUpIndicatorToLight(titleEvent.homeAsUpIndicator)) {
                            activity.getSupportActionBar().setHomeAsUpIndicator(JSClientTitleEvent.getHomeAsUpIndicator(titleEvent.homeAsUpIndicator));
                        }
                        // A dark tint only applies on a light-mode system, while a light tint
                        // always makes the status bar translucent.
                        if (JSClientTitleEvent.statusbarToDark(titleEvent.statusbarTint) && lightMode) {
                            activity.isStatusBarTranslucent = false;
                        } else if (JSClientTitleEvent.statusbarToLight(titleEvent.statusbarTint)) {
                            activity.isStatusBarTranslucent = true;
                        }
                        if (activity.statusBarScrolled) {
                            activity.applyStatusBarStyle(activity.isStatusBarTranslucent);
                            activity.statusBarScrolled = false;
                        }
                        if (activity.nextMenuItem != null && !TextUtils.isEmpty(titleEvent.nextText)
                                && JSClientTitleEvent.getRigitIconResId(titleEvent.nextText)
                                == R.drawable.icon_actionbar_right_menu_detail_white) {
                            activity.nextMenuItem.setIcon(R.drawable.icon_actionbar_right_menu_detail_white);
                        }
                        activity.shadowView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any exception from the platform is logged rather than thrown, so a failure here does
            // not abort the caller.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            Logger2.error(Logger2.getTag(), e.getMessage());
        }
    }




    public static abstract class TimeoutWebViewClient extends WebViewClient {
        private static final long LOAD_TIMEOUT_MS = 30_000L;
        /**
         * All clients share one main-thread handler. Each client posts with itself as the token,
         * so removeCallbacksAndMessages(this) cancels only that client's pending check.
         */
        private static final Handler TIMEOUT_HANDLER = new Handler(Looper.getMainLooper());
        /**
         * Set by loadUrlWithTimeout from the caller's hash code before each load.
         */
        int loadToken;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, including a redirect, drops the earlier check and starts a new
            // one. A start at uptime 1,000 ms fails at 31,000 ms unless onPageFinished runs first.
            TIMEOUT_HANDLER.removeCallbacksAndMessages(this);
            TIMEOUT_HANDLER.postAtTime(() -> onLoadFailed(2, url), this,
                    android.os.SystemClock.uptimeMillis() + LOAD_TIMEOUT_MS);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page cancels the check, so onLoadFailed runs only for loads that never
            // finish.
            TIMEOUT_HANDLER.removeCallbacksAndMessages(this);
        }

        /** Called when the page load did not finish in time; 2 is the no-connection status. */
        protected void onLoadFailed(int code, String url) {
        }

    }

    /**
     * Declares no methods; onScrollChanged casts any listener to ScrollListenerImpl.
     */
    public interface ScrollListener {
    }

}
