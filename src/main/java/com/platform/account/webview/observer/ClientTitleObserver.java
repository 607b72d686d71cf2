/*
 * Manages the title area above a web page shown in a fragment. The constructor reads a Config,
 * registers on the fragment's lifecycle and sets the status bar text colour from the theme. When a
 * toolbar is given, it keeps the toolbar's navigation icon, adds a scroll listener to the web view
 * and a one-shot layout listener that sets the title, then calls applyTitleMode. applyTitleMode
 * uses titleMode to choose the container's visibility, padding and background, and setTopPadding
 * moves the content view below the container or clears its padding. applyClientTitleEvent applies
 * colours from a page event to the toolbar and window, and onDestroy removes the scroll listener
 * and drops the fragment.
 */
package com.platform.account.webview.observer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.callbacks.MultiActionListener;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.account.uws.util.UwsNavigationUtils;
import com.platform.usercenter.account.uws.util.UwsTranslucentBarUtil;
import com.heytap.usercenter.R;
import com.platform.account.webview.event.JSSetClientTitleEvent;
import com.platform.account.webview.webview.AccountWebView;

import java.lang.ref.SoftReference;

public class ClientTitleObserver extends BaseObserver {

    public final FragmentActivity mActivity;
    public final Toolbar mToolbar;
    public final ViewGroup mContainer;
    public final AccountWebView mWebView;
    /**
     * Toolbar navigation icon read in the constructor before it may be cleared; stays null when no
     * toolbar is given.
     */
    public Drawable mNavigationIcon;
    public final String mTitle;
    public final View mTitleBar;

    public final TitleCallback mCallback;
    public Fragment mFragment;

    /**
     * Taken from config.fullScreen; when false the constructor removes the toolbar's navigation
     * icon.
     */
    public final boolean mKeepNavigationIcon;
    // decide whether to use custom margin, which will directly added into mContainer's padding
    public final boolean mCustomMargin;
    /**
     * View whose padding setTopPadding rewrites; it must be non-null whenever applyTitleMode
     * reaches modes 1 to 4.
     */
    public final ViewGroup mContentView;

    // 0: none, 1: hidden title, 2: white title, 3: gradually shown, 4: float
    public int titleMode = 2;
    /**
     * Alpha from 0 to 255 that mode 3 puts on the container background; the default of 0 makes
     * that background fully transparent.
     */
    public int scrollAlpha;
    public JSSetClientTitleEvent clientTitleEvent;

    /**
     * config.fragment must be non-null because its lifecycle and activity are used at once; with a
     * toolbar and an AppCompatActivity, webView and container must be non-null as well.
     */
    public ClientTitleObserver(Config config) {
        mFragment = config.fragment;
        mFragment.getLifecycle().addObserver(this);
        mActivity = mFragment.getActivity();
        mToolbar = config.toolbar;
        mContainer = config.container;
        mWebView = config.webView;
        mKeepNavigationIcon = config.fullScreen;
        mTitle = config.title;
        mTitleBar = config.titleBar;
        mCustomMargin = config.useCustomPadding;
        this.titleMode = config.titleMode;
        this.mContentView = config.contentView;
        mCallback = config.callback;
        UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), H5ThemeHelper.getDarkLightStatus(mActivity));
        // Without a toolbar, no listeners are added and applyTitleMode is not called.
        if (mToolbar != null) {
            mNavigationIcon = mToolbar.getNavigationIcon();
            if (mActivity instanceof AppCompatActivity) {
                if (!mKeepNavigationIcon) {
                    mToolbar.setNavigationIcon(null);
                }
                mWebView.setOnScrollListener(new MultiActionListener(17, this));
                ViewTreeObserver observer = mContainer.getViewTreeObserver();
                TitleLayoutListener layoutListener = new TitleLayoutListener();
                // The view tree observer keeps this listener, and the listener reaches the
                // observer only through a soft reference.
                layoutListener.observerRef = new SoftReference<>(this);
                observer.addOnGlobalLayoutListener(layoutListener);
            } else {
                Logger2.e("ClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }
            // Runs whether or not the activity is an AppCompatActivity, so modes apply even when
            // the listeners were skipped.
            applyTitleMode();
            UwsNavigationUtils.scrollPageNoNeedPadding(mActivity);
        }
    }

    public interface TitleCallback {
        void setToolbarVisible(boolean visible);

        void onScrolled(float dy);

        void onTitleReset();

        void onRefresh();

        void onNavigationClick();

        void onActionClick();
    }

    /**
     * Plain holder that the caller fills before passing it to the constructor; only fragment is
     * needed in every case.
     */
    public static final class Config {
        public Fragment fragment;
        public Toolbar toolbar;
        /**
         * necessary, 容纳 titleBar 的布局
         */
        public ViewGroup container;
        public ViewGroup contentView;
        public AccountWebView webView;
        public boolean fullScreen;
        /**
         * title 内容
         */
        public String title;
        /**
         * 虚化的遮罩
         */
        public View titleBar;
        public boolean useCustomPadding;

        public int titleMode;
        public TitleCallback callback;
    }

    @Override
    public final void onDestroy(LifecycleOwner callback) {
        // Detaches the scroll listener that points back to this observer; the layout listener
        // removes itself only on its first call.
        mWebView.setOnScrollListener(null);
        mFragment = null;
    }

    public static final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public SoftReference<ClientTitleObserver> observerRef;

        @Override
        public final void onGlobalLayout() {
            // The soft reference may have been cleared, and then nothing is done.
            if (observerRef == null || observerRef.get() == null) {
                return;
            }
            // Removes itself first, so the title is set once after the first global layout and not
            // on later layouts.
            observerRef.get().mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!TextUtils.isEmpty(observerRef.get().mTitle)) {
                observerRef.get().mToolbar.setTitle(observerRef.get().mTitle);
            }
        }
    }

    /**
     * Always draws system bar backgrounds. When the theme status is false or useLightStatusBar is
     * true, the light-status-bar flag is cleared, otherwise it is set; the other UI visibility
     * bits are kept by the mask.
     */
    public static void applyStatusBarStyle(AppCompatActivity activity, boolean useLightStatusBar) {
        boolean isImmersive = !H5ThemeHelper.getDarkLightStatus(activity);
        Window window = activity.getWindow();
        if (isImmersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            if (useLightStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(
                        window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView()
                        .setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * mToolbar must be non-null. Colours without a leading '#' get one, so "FF0000" becomes
     * "#FF0000", and this change is written back into the event.
     */
    public final void applyClientTitleEvent(AppCompatActivity activity, JSSetClientTitleEvent titleEvent) {
        if (!TextUtils.isEmpty(titleEvent.titleColor)) {
            if (!titleEvent.titleColor.startsWith("#")) {
                titleEvent.titleColor = "#" + titleEvent.titleColor;
            }
            // Color.parseColor throws IllegalArgumentException for a malformed title color; like
            // the status bar color, this call is wrapped in try.
            try {
                mToolbar.setTitleTextColor(Color.parseColor(titleEvent.titleColor));
            } catch (Exception exception) {
                Logger2.e("ClientTitleObserver", "setTitleTextColor failed! " + exception.getMessage());
            }
        } else {
            // An empty title colour resets the title text to the resource colour.
            mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.web_sdk_toolbar_title_color));
        }
        // A tint that matches neither test leaves the status bar text colour unchanged.
        if (JSSetClientTitleEvent.statusbarToDark(titleEvent.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), false);
        } else if (JSSetClientTitleEvent.statusbarToLight(titleEvent.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), true);
        }
        // Runs after the tint step on every call, with "light" as the only value that selects the
        // light branch.
        if (TextUtils.equals("light", titleEvent.statusBarModel)) {
            applyStatusBarStyle(activity,true);
        } else {
            applyStatusBarStyle(activity,false);
        }
        // An empty background colour leaves the current status bar colour in place.
        if (!TextUtils.isEmpty(titleEvent.statusBarBackColor)) {
            if (!titleEvent.statusBarBackColor.startsWith("#")) {
                titleEvent.statusBarBackColor = "#" + titleEvent.statusBarBackColor;
            }
            try {
                activity.getWindow().setStatusBarColor(Color.parseColor(titleEvent.statusBarBackColor));
            } catch (Exception exception) {
                Logger2.e("ClientTitleObserver", "setStatusBarColor failed! " + exception.getMessage());
            }
        }
    }

    /**
     * 根据titleMode及padding确认顶部布局参数.
     */
    public final void applyTitleMode() {
        if (mContainer == null) {
            return;
        }
        if (titleMode == 0) {
            return;
        } else if (titleMode == 1) {
            // hidden title
            mContainer.setVisibility(View.GONE);
            setTopPadding(false);
            // The flag is read before generateTranslucentBar, so the earlier state can be applied
            // again afterwards.
            boolean useTranslucent = (mActivity.getWindow().getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            if (useTranslucent) {
                UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            }
        } else if (titleMode == 2) {
            // normal title below the status bar
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            boolean isImmersive = H5ThemeHelper.getDarkLightStatus(mActivity);
            UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), isImmersive);
            int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            // Custom margin replaces the status bar height with fixed 4dp left and 10dp top
            // padding.
            if (mCustomMargin) {
                mContainer.setPadding(
                        (int) mActivity.getResources().getDimension(R.dimen.web_sdk_4_dp),
                        (int) mActivity.getResources().getDimension(R.dimen.web_sdk_10_dp),
                        0,
                        0);
            } else {
                mContainer.setPadding(0, statusBarHeight, 0, 0);
            }
            mContainer.setVisibility(View.VISIBLE);
            // Called after padding and visibility are set, so the measured height includes the new
            // top padding.
            setTopPadding(true);
        } else if (titleMode == 3) {
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setPadding(0, UwsTranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
            // apply current scroll alpha to the background
            int bgColor = ((ColorDrawable) mContainer.getBackground())
                    .getColor();
            int red = Color.red(bgColor);
            int green = Color.green(bgColor);
            int blue = Color.blue(bgColor);
            mContainer.setBackgroundColor(Color.argb(scrollAlpha, red, green, blue));
            // In the overlay modes 3 and 4 the content is not padded, so it lies under the
            // container.
            setTopPadding(false);
        } else if (titleMode == 4) {
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            // set color to 0
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setPadding(0, UwsTranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
            mContainer.setBackgroundColor(mActivity.getResources()
                    .getColor(android.R.color.transparent));
            setTopPadding(false);
        }
    }

    public final void setTopPadding(boolean isNeedTopPadding) {
        if (isNeedTopPadding) {
            // Measures with unspecified specs to get the natural height including padding; for
            // example, a 24px status bar padding plus a 56px toolbar gives an 80px content top
            // padding.
            mContainer.measure(0, 0);
            mContentView.setPadding(0, mContainer.getMeasuredHeight(), 0, 0);
        } else {
            // Clears all four sides, so any side padding on the content view is lost as well.
            mContentView.setPadding(
                    0,
                    0,
                    0,
                    0);
        }
    }
}
