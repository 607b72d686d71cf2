/*
 * Drives the web fragment's toolbar, status bar and bottom navigation bar from a page theme number
 * and from title events sent by the page. The constructor copies the fragment's views and flags.
 * initToolBarType then records the original back arrow, hooks a scroll listener and a one-shot
 * layout listener, and applies the stored type. Scrolling fades the divider and, for the
 * scroll-translucence type, the app bar background. Each event passes through setClientTitleEvent
 * into updateActionBar, which defers status bar colours in lastStatusBarEvent while the fragment
 * is hidden until setLastStatusBarEvent replays them.
 */
package com.platform.usercenter.account.uws.view.observer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.util.UwsNavigationUtils;
import com.platform.usercenter.account.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.account.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsJSSetClientTitleEvent;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

import java.lang.ref.SoftReference;

public class UwsClientTitleObserver extends UwsBaseObserver {
    private static final String TAG = "UwsClientTitleObserver";

    /**
     * Last background alpha (0–255) computed from scrolling in the translucence type;
     * setToolBarType() reuses it, so re-applying that type keeps the current fade, and before any
     * scroll it is 0, giving a fully transparent bar.
     */
    private int mNewToolbarAlpha;

    /**
     * Overwritten in the constructor through initToolBarType and by any event whose toolbarType is
     * non-zero; the scroll listener reads it on every scroll, so a type change takes effect from
     * the next scroll.
     */
    public int mToolBarType = ToolBarType.TOOLBAR_FILL_TYPE;

    /**
     * Only the newest event received while the fragment is hidden is kept; it is cleared once
     * replayed.
     */
    private UwsJSSetClientTitleEvent lastStatusBarEvent;

    /**
     * Becomes null in onDestroy; setContainerPadding dereferences it directly, so setToolBarType()
     * must only run while the fragment is attached.
     */
    public UwsWebExtFragment mFragment;

    private final NearToolbar mToolbar;
    private final NearAppBarLayout mColorAppBarLayout;
    private final UwsCheckWebView mWebView;
    /**
     * Snapshot taken at construction; later changes on the fragment are not seen here.
     */
    private final boolean mCanGoBack;
    private final View mToolbarDivider;
    private final Activity mActivity;

    /**
     * Title from the fragment's URL; when non-empty it is set on first layout and event titles are
     * ignored.
     */
    private String mUrlHtTitle;
    private boolean mIsPanle;

    /**
     * Fields are copied from the fragment before initToolBarType runs, because that method uses
     * the toolbar, app bar, web view and mCanGoBack. mActivity is the activity the fragment had at
     * construction time.
     */
    public UwsClientTitleObserver(UwsWebExtFragment fragment, int pageTheme, boolean isPanle) {
        mFragment = fragment;
        mFragment.addLifecycleObserver(this);

        mActivity = mFragment.getActivity();

        mToolbar = mFragment.mToolbar;
        mColorAppBarLayout = mFragment.mColorAppBarLayout;
        mWebView = mFragment.mWebView;
        mCanGoBack = mFragment.mCanGoBack;
        mUrlHtTitle = mFragment.mUrlHtTitle;
        mToolbarDivider = mFragment.mToolbarDivider;
        mIsPanle = isPanle;

        initToolBarType(pageTheme);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removing the listener before the fragment reference is dropped stops later scroll
        // callbacks from reaching changeToolbarByScroll and changeDivide.
        mWebView.setOnScrollListener(null);
        super.onDestroy(owner);
        mFragment = null;
    }

    /**
     * Each scroll updates the divider first, then the toolbar background for whatever type is
     * current.
     */
    UwsCheckWebView.OnScrollListener onScrollListener = (scrollX, scrollY, clamWidth, clamHeight) -> {
        changeDivide(scrollY);

        changeToolbarByScroll(mToolBarType, scrollY);
    };

    /**
     * Only the scroll-translucence type reacts; every other value leaves the background unchanged.
     */
    public void changeToolbarByScroll(int pageTheme, int scrollY) {
        switch (pageTheme) {
            case ToolBarType.TOOLBAR_HIDE_TYPE:
            case ToolBarType.TOOLBAR_FILL_TYPE:
            case ToolBarType.TOOLBAR_DEPRECATED_TYPE:
            default:
                break;
            case ToolBarType.TOOLBAR_TRANSLUCENCE_TYPE:
                // Scroll is clamped to 0..maxHeight, so with a 200 px app bar a scrollY of 50
                // gives rate 0.25 and alpha 63 (0.25 × 255 = 63.75, truncated), and any scroll of
                // 200 or more gives 255.
                int maxHeight = mColorAppBarLayout.getMeasuredHeight();
                float rate = Math.min(Math.max(scrollY, 0), maxHeight) / (float) maxHeight;
                mNewToolbarAlpha = (int) (rate * 255);

                // Only the alpha is replaced; the red, green and blue of the current background
                // are kept, which needs the background to be a ColorDrawable.
                int color = ((ColorDrawable) mColorAppBarLayout.getBackground()).getColor();
                mColorAppBarLayout.setBackgroundColor(Color.argb(mNewToolbarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
                break;
        }
    }

    /**
     * progress is a fifth of the scroll, so 250 px gives 50 and alpha 0.5; negative scroll or
     * scroll above 500 px is skipped, leaving the divider at the last alpha set (a jump from 400
     * to 600 leaves it at 0.8).
     */
    private void changeDivide(int scrollY) {
        int progress = (int) (scrollY * 0.2);
        if (progress >= 0 && progress <= 100) {
            float alpha = progress / 100f;
            mToolbarDivider.setAlpha(alpha);
        }
    }

    /**
     * Static and holding the observer only through a SoftReference, so the registered layout
     * listener does not keep the observer strongly reachable.
     */
    private static class TitleGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        SoftReference<UwsClientTitleObserver> mSoftReference;

        public TitleGlobalLayoutListener(UwsClientTitleObserver mObserver) {
            this.mSoftReference = new SoftReference<>(mObserver);
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself on the first layout pass, so the URL title is applied
            // once and only if the observer is still reachable.
            if (mSoftReference != null && mSoftReference.get() != null) {
                mSoftReference.get().mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!TextUtils.isEmpty(mSoftReference.get().mUrlHtTitle)) {
                    mSoftReference.get().mToolbar.setTitle(mSoftReference.get().mUrlHtTitle);
                }
            }

        }
    }


    public int getToolBarType() {
        return this.mToolBarType;
    }

    /**
     * setToolBarType(pageTheme) runs before setToolBarType() so the views are styled for the new
     * type. The original navigation icon is saved before it may be cleared, so setBack can restore
     * it later. For a non-AppCompat activity no listeners are added, but the type is still
     * applied.
     */
    public void initToolBarType(int pageTheme) {
        UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), H5ThemeHelper.getDarkLightStatus(mActivity));
        setToolBarType(pageTheme);
        if (mToolbar != null) {
            mOriginBackArrow = mToolbar.getNavigationIcon();
            if (mActivity instanceof AppCompatActivity) {
                if (!mCanGoBack) {
                    mToolbar.setNavigationIcon(null);
                }
                mWebView.setOnScrollListener(onScrollListener);
                mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TitleGlobalLayoutListener(this));
            } else {
                Logger2.error(TAG, "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }
            setToolBarType();

            //Try to adapt navigation bar and respect
            UwsNavigationUtils.scrollPageNoNeedPadding(mActivity);
        }
    }

    public void setToolBarType(int pageTheme) {
        mToolBarType = pageTheme;
    }

    /**
     * Applies mToolBarType to the app bar, status bar and content padding. Type 0 leaves every
     * view as it is, and a value outside 0–4 does nothing either.
     */
    public void setToolBarType() {
        if (mColorAppBarLayout == null) {
            return;
        }
        if (mToolBarType == ToolBarType.TOOLBAR_DEPRECATED_TYPE) {
            // toolbar is deprecated
            return;

        } else if (mToolBarType == ToolBarType.TOOLBAR_HIDE_TYPE) {
            mColorAppBarLayout.setVisibility(View.GONE);
            setContainerPadding(false);
            // Read before generateTranslucentBar, which resets the status bar text colour, so that
            // a light setting can be put back afterwards.
            boolean isLightStatusBarTextColor = UwsTranslucentBarUtil.isStatusBarTextColorLight(mActivity.getWindow());
            // 黑底白字
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            if (isLightStatusBarTextColor) {
                // 如果本来是亮状态栏，则恢复亮状态栏
                UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            }

        } else if (mToolBarType == ToolBarType.TOOLBAR_FILL_TYPE) {
            // 黑底白字
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            // 白底黑字
            boolean isLightStatusBarTextColor = H5ThemeHelper.getDarkLightStatus(mActivity);
            UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), isLightStatusBarTextColor);
            int height = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            // In panel mode the app bar is padded by a fixed dimension instead of the status bar
            // height.
            if (mIsPanle) {
                mColorAppBarLayout.setPadding(0, (int) mActivity.getResources().getDimension(R.dimen.uc_10_dp), 0, 0);
            } else {
                mColorAppBarLayout.setPadding(0, height, 0, 0);
            }
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            // Runs after padding and visibility are set, because setContainerPadding measures the
            // app bar and the measured height includes that top padding.
            setContainerPadding(true);

        } else if (mToolBarType == ToolBarType.TOOLBAR_TRANSLUCENCE_TYPE) {
            // 黑底白字
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            int height = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            mColorAppBarLayout.setPadding(0, height, 0, 0);

            // Re-applies the stored scroll alpha to the current background colour, so re-applying
            // this type does not undo the fade.
            int color = ((ColorDrawable) mColorAppBarLayout.getBackground()).getColor();
            mColorAppBarLayout.setBackgroundColor(Color.argb(mNewToolbarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
            setContainerPadding(false);

        } else if (mToolBarType == ToolBarType.TOOLBAR_TRANSLUCENT) {
            // 黑底白字
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            // 改为透明且不占据空间
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            int height = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            mColorAppBarLayout.setPadding(0, height, 0, 0);
            // Transparent background with no content padding, so the page shows beneath the
            // toolbar.
            mColorAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.nx_color_transparent));
            setContainerPadding(false);
        }
    }

    /**
     * With padding, the app bar is measured with MeasureSpec 0 (UNSPECIFIED) for both axes and the
     * content is pushed down by its full height, status bar padding included; without padding the
     * content starts at the top, under the app bar.
     */
    public void setContainerPadding(boolean usePadding) {
        ViewGroup mContentLayout = mFragment.mContentLayout;

        if (usePadding) {
            mColorAppBarLayout.measure(0, 0);
            int paddingTop = mColorAppBarLayout.getMeasuredHeight();
            mContentLayout.setPadding(0, paddingTop, 0, 0);
        } else {
            int paddingTop = 0;
            mContentLayout.setPadding(0, paddingTop, 0, 0);
        }

    }

    /**
     * Set in initToolBarType only when a toolbar exists; null otherwise, and setBack then leaves
     * the icon alone.
     */
    private Drawable mOriginBackArrow;


    /**
     * Order matters: the type is stored first, then title, back icon and menu, then
     * setToolBarType() styles the views for the stored type. setMenu can clear the navigation icon
     * that setBack just set.
     */
    public void updateActionBar(AppCompatActivity activity, UwsJSSetClientTitleEvent dataRowsBean, MenuItem menuItemBack, MenuItem menuItemNext, Menu menu) {
        ActionBar actionBar = activity.getSupportActionBar();
        int pageTheme = dataRowsBean.toolbarType;
        // A toolbarType of 0 counts as unset, so an event keeps the current type and cannot select
        // the deprecated type.
        if (pageTheme != 0) {
            setToolBarType(pageTheme);
        }
        setTitleText(dataRowsBean);
        setBack(dataRowsBean, actionBar);
        setMenu(dataRowsBean, menuItemBack, menuItemNext, menu, actionBar);
        setToolBarType();

        mToolbarDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.uws_toolbar_divide_color));

        if (dataRowsBean.isImmerseNavigation) {
            //Try to full screen and not adapt navigation bar
            //dismiss padding of navigation bar
            UwsNavigationUtils.scrollPageNoNeedPadding(activity);
        }


        // Status bar and title colours are applied now only when the fragment is visible;
        // otherwise the event is stored for setLastStatusBarEvent.
        if (mFragment != null && !mFragment.isFragmentHide) {
            setStatusBarColor(activity, dataRowsBean);
        } else {
            // record lastEvent and set status bar when switch fragment to visible
            this.lastStatusBarEvent = dataRowsBean;
        }

        // The bottom navigation bar colour is applied even while the fragment is hidden.
        setBottomNavigateBarColor(dataRowsBean, activity);
    }


    /**
     * Applies the client title event to the toolbar when the fragment is hosted by an AppCompatActivity.
     *
     * @param clientTitleData the title settings sent by the page
     */
    public void setClientTitleEvent(UwsJSSetClientTitleEvent clientTitleData) {
        // Returns without effect on a null event, after destroy, in a non-AppCompat activity, or
        // when there is no toolbar.
        if (clientTitleData == null) {
            return;
        }
        if (mFragment == null) {
            return;
        }
        if (!(mFragment.getActivity() instanceof AppCompatActivity)) {
            Logger2.error(TAG, "activity of web must be AppCompatActivity");
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
        MenuItem menuItemBack = mFragment.mMenuItemBack;
        MenuItem menuItemNext = mFragment.mMenuItemNext;
        Menu menu = mFragment.mMenu;

        // updateActionBar and its helpers call methods on mToolbar, so nothing is applied without
        // it.
        if (mToolbar == null) {
            return;
        }

        updateActionBar(activity, clientTitleData, menuItemBack, menuItemNext, menu);
    }

    /**
     * Replays the deferred event once and then clears it, so a second call does nothing until
     * another hidden update arrives.
     */
    public void setLastStatusBarEvent() {
        if (mFragment == null || mFragment.getActivity() == null) {
            return;
        }
        if (mFragment.mToolbar != null && lastStatusBarEvent != null) {
            AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
            setStatusBarColor(activity, lastStatusBarEvent);
            lastStatusBarEvent = null;
        }
    }

    /**
     * Type 0 means the toolbar is handled elsewhere: setToolBarType() returns without touching any
     * view.
     */
    private static class ToolBarType {

        public static final int TOOLBAR_DEPRECATED_TYPE = 0;

        /**
         * 隐藏标题栏
         */
        public static final int TOOLBAR_HIDE_TYPE = 1;

        /**
         * 白底黑字实色
         */
        public static final int TOOLBAR_FILL_TYPE = 2;

        /**
         * 随滚动渐变透明度
         */
        public static final int TOOLBAR_TRANSLUCENCE_TYPE = 3;

        /**
         * 沉浸式
         */
        public static final int TOOLBAR_TRANSLUCENT = 4;
    }

    /**
     * The event title is used only when the URL gave none. titleSize must parse as an integer,
     * such as "18" giving size 18; any other text logs an error and keeps the current size.
     */
    private void setTitleText(UwsJSSetClientTitleEvent dataRowsBean) {
        if (TextUtils.isEmpty(mUrlHtTitle)) {
            if (!TextUtils.isEmpty(dataRowsBean.title)) {
                //接口里面的title，为空时才使用，否则使用web的document的title
                mToolbar.setTitle(dataRowsBean.title);
            }
        }
        if (!TextUtils.isEmpty(dataRowsBean.titleSize)) {
            try {
                int textSize = Integer.parseInt(dataRowsBean.titleSize);
                mToolbar.setTitleTextSize(textSize);
            } catch (Exception e) {
                Logger2.error(TAG, "setTitleText failed! " + e.getMessage());
            }
        }
    }

    /**
     * A close icon replaces the navigation icon when asked for; otherwise the arrow saved in
     * initToolBarType is restored. A missing '#' is added to colours and written back into the
     * event, so "ff0000" becomes "#ff0000".
     */
    private void setBack(UwsJSSetClientTitleEvent dataRowsBean, ActionBar actionBar) {
        if (UwsJSSetClientTitleEvent.needResetHomeAsUpIndicator(dataRowsBean.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(UwsJSSetClientTitleEvent.getHomeAsUpIndicator(dataRowsBean.homeAsUpIndicator));
        }

        if (dataRowsBean.isCloseIcon) {
            mToolbar.setNavigationIcon(R.drawable.uws_ic_back_close);
        } else {
            if (mOriginBackArrow != null) {
                mToolbar.setNavigationIcon(mOriginBackArrow);
            }
        }

        // 设置返回图标颜色
        if (!TextUtils.isEmpty(dataRowsBean.backColor)) {
            if (!dataRowsBean.backColor.startsWith("#")) {
                dataRowsBean.backColor = "#" + dataRowsBean.backColor;
            }
            // Tints whichever icon was just chosen above.
            NearDrawableUtil.tintDrawable(mToolbar.getNavigationIcon(), Color.parseColor(dataRowsBean.backColor));
        }

        // 设置toolBar背景颜色
        if (!TextUtils.isEmpty(dataRowsBean.toolBarBackColor)) {
            if (!dataRowsBean.toolBarBackColor.startsWith("#")) {
                dataRowsBean.toolBarBackColor = "#" + dataRowsBean.toolBarBackColor;
            }
            try {
                mColorAppBarLayout.setBackgroundColor(Color.parseColor(dataRowsBean.toolBarBackColor));
            } catch (Exception e) {
                Logger2.error(TAG, "setBack error! " + e.getMessage());
            }

        }
    }

    /**
     * The navigation icon is removed when the page declines it or the fragment cannot go back,
     * overriding setBack; the text back item is shown only when the icon is not wanted.
     */
    private void setMenu(UwsJSSetClientTitleEvent dataRowsBean, MenuItem menuItemBack, MenuItem menuItemNext, Menu menu, ActionBar actionBar) {

        if (!dataRowsBean.isNeedBackIcon || !mCanGoBack) {
            mToolbar.setNavigationIcon(null);
        }

        if (menuItemBack != null) {
            menuItemBack.setVisible(!dataRowsBean.isNeedBackIcon);
            menuItemBack.setTitle(dataRowsBean.backText);
        }

        setMenuItemNext(dataRowsBean, menuItemNext, menu);

    }

    /**
     * Right item precedence: an explicit rightIconID icon, then an icon named by nextText when
     * isNeedRightIcon, then text handled by setMenuTextColor. The item is made visible first, and
     * only the text path may hide it again.
     */
    private void setMenuItemNext(UwsJSSetClientTitleEvent dataRowsBean, MenuItem menuItemNext, Menu menu) {
        if (menuItemNext == null) {
            return;
        }
        menuItemNext.setVisible(true);
        if (!TextUtils.isEmpty(dataRowsBean.rightIconID)) {
            // In this path the icon is chosen by rightIconID, and the text helpers are skipped by
            // the return below.
            int code = UwsJSSetClientTitleEvent.getRigitIconResId(dataRowsBean.rightIconID);
            menuItemNext.setIcon(code);

            if (!TextUtils.isEmpty(dataRowsBean.rightIconColor)) {
                if (!dataRowsBean.rightIconColor.startsWith("#")) {
                    dataRowsBean.rightIconColor = "#" + dataRowsBean.rightIconColor;
                }
                NearDrawableUtil.tintDrawable(menuItemNext.getIcon(), Color.parseColor(dataRowsBean.rightIconColor));
            }
            return;
        }

        setMenuRightIcon(dataRowsBean, menuItemNext, menu);
    }

    /**
     * Here nextText names the icon rather than giving label text.
     */
    private void setMenuRightIcon(UwsJSSetClientTitleEvent dataRowsBean, MenuItem menuItemNext, Menu menu) {
        if (dataRowsBean.isNeedRightIcon) {
            // 设置图标
            int code = UwsJSSetClientTitleEvent.getRigitIconResId(dataRowsBean.nextText);
            menuItemNext.setIcon(code);

            // 设置图标颜色
            if (!TextUtils.isEmpty(dataRowsBean.rightIconColor)) {
                if (!dataRowsBean.rightIconColor.startsWith("#")) {
                    dataRowsBean.rightIconColor = "#" + dataRowsBean.rightIconColor;
                }
                NearDrawableUtil.tintDrawable(menuItemNext.getIcon(), Color.parseColor(dataRowsBean.rightIconColor));
            }
            return;
        }

        setMenuTextColor(dataRowsBean, menuItemNext, menu);
    }

    /**
     * Label precedence: menuTextColor, then nextTextColor, then hiding the item when nextText is
     * empty, then plain nextText. The icon is cleared afterwards in every branch so only text
     * shows.
     */
    private void setMenuTextColor(UwsJSSetClientTitleEvent dataRowsBean, MenuItem menuItemNext, Menu menu) {
        // 设置文字
        if (!TextUtils.isEmpty(dataRowsBean.menuTextColor)) {
            MenuItem nextMenuItem = menu.findItem(R.id.menu_next);
            SpannableString spannableString = new SpannableString(dataRowsBean.nextText);
            // The '#' is added only when missing and a bad colour only logs; the item is looked
            // up by R.id.menu_next rather than menuItemNext.
            String menuTextColor = dataRowsBean.menuTextColor;
            if (!menuTextColor.startsWith("#")) {
                menuTextColor = "#" + menuTextColor;
            }
            try {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(menuTextColor));
                // The colour span covers the whole label.
                spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
                nextMenuItem.setTitle(spannableString);
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "setMenuTextColor error! " + e.getMessage());
            }

        } else if (!TextUtils.isEmpty(dataRowsBean.nextTextColor)) {
            // 设置文字颜色
            if (!dataRowsBean.nextTextColor.startsWith("#")) {
                // Unlike the menuTextColor branch, this one writes the '#' back into the event
                // field.
                dataRowsBean.nextTextColor = "#" + dataRowsBean.nextTextColor;
            }
            try {
                int color = Color.parseColor(dataRowsBean.nextTextColor);
                SpannableString spannableString = new SpannableString(dataRowsBean.nextText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
                menuItemNext.setTitle(spannableString);

            } catch (Exception e) {
                Logger2.error(TAG, "setMenuTextColor error! " + e.getMessage());
            }
        } else if (TextUtils.isEmpty(dataRowsBean.nextText)) {
            menuItemNext.setVisible(false);
        } else {
            menuItemNext.setTitle(dataRowsBean.nextText);
        }
        menuItemNext.setIcon(null);
    }

    /**
     * The title falls back to the theme colour resource when the event gives none.
     * setStatusBarModel below always sets the status bar text colour again, so its result is what
     * remains after the statusbarTint step.
     */
    public void setStatusBarColor(AppCompatActivity activity, UwsJSSetClientTitleEvent data) {
        // 设置标题颜色
        if (!TextUtils.isEmpty(data.titleColor)) {
            if (!data.titleColor.startsWith("#")) {
                data.titleColor = "#" + data.titleColor;
            }
            try {
                mToolbar.setTitleTextColor(Color.parseColor(data.titleColor));
            } catch (Exception e) {
                Logger2.error(TAG, "setTitleTextColor failed! " + e.getMessage());
            }
        } else {
            mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.uws_toolbar_title_text_color));
        }

        // 设置状态栏颜色
        if (UwsJSSetClientTitleEvent.statusbarToDark(data.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), false);
        } else if (UwsJSSetClientTitleEvent.statusbarToLight(data.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), true);
        }

        // 设置状态栏model
        if (TextUtils.equals("light", data.statusBarModel)) {
            setStatusBarModel(activity, true);
        } else {
            setStatusBarModel(activity, false);
        }


        // 背景颜色设置
        if (!TextUtils.isEmpty(data.statusBarBackColor)) {
            if (!data.statusBarBackColor.startsWith("#")) {
                data.statusBarBackColor = "#" + data.statusBarBackColor;
            }
            try {
                // Window.setStatusBarColor exists only from API 21, so older devices keep their
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(Color.parseColor(data.statusBarBackColor));
                }
            } catch (Exception e) {
                Logger2.error(TAG, "setStatusBarColor failed! " + e.getMessage());
            }
        }
    }

    /**
     * status bar model
     *
     * @param activity
     * @param isLight  whether the page asked for a light status bar
     */
    private void setStatusBarModel(AppCompatActivity activity, boolean isLight) {

        // When getDarkLightStatus returns false, the text is always set light; when it returns
        // true, the page's isLight choice decides.
        boolean darkLightStatus = H5ThemeHelper.getDarkLightStatus(activity);
        boolean isThemeLight = !darkLightStatus;
        Window window = activity.getWindow();
        if (isThemeLight) {
            UwsTranslucentBarUtil.setStatusBarTextColor(window, true);
        } else {
            if (isLight) {
                UwsTranslucentBarUtil.setStatusBarTextColor(window, true);
            } else {
                UwsTranslucentBarUtil.setStatusBarTextColor(window, false);
            }
        }
    }

    /**
     * Same '#' handling and API 21 check as the status bar colour; an unparsable colour only logs.
     */
    private void setBottomNavigateBarColor(UwsJSSetClientTitleEvent dataRowsBean, AppCompatActivity activity) {
        // 设置底部导航栏颜色
        if (!TextUtils.isEmpty(dataRowsBean.navigationBarColor)) {
            if (!dataRowsBean.navigationBarColor.startsWith("#")) {
                dataRowsBean.navigationBarColor = "#" + dataRowsBean.navigationBarColor;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setNavigationBarColor(Color.parseColor(dataRowsBean.navigationBarColor));
                }
            } catch (Exception e) {
                Logger2.error(TAG, "setBottomNavigateBarColor failed! " + e.getMessage());
            }
        }
    }
}
