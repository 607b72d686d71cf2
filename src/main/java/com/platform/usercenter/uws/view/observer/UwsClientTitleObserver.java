/*
 * Drives the native title bar, status bar and navigation bar around a web page, using title events
 * sent by the page and the page's scrolling. The constructor captures the fragment's toolbar, app
 * bar, divider and web view. It then calls initialize, which stores the bar type, installs a
 * scroll listener and a one-shot layout listener, and lays out the bar through updateBarMode. Each
 * event passed to setClientTitle reaches applyEvent, which updates the title, icons, menu items
 * and bar mode at once. While the fragment is hidden, applyEvent parks the title and status-bar
 * styling in pendingEvent until applyPendingEvent runs. Scrolling drives the divider alpha and,
 * for type 3, the bar's background alpha; onDestroy detaches the scroll listener and drops the
 * fragment.
 */
package com.platform.usercenter.uws.view.observer;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.AcScreenUtils;
import com.jalrovik.systembar.StatusBarHelper;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.bizuws.R;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

/**
 * The type Uws client title observer.
 */
public class UwsClientTitleObserver extends UwsBaseObserver {

    /**
     * Copied from the fragment once at construction, so later changes to the fragment's flag are
     * not seen here; it decides whether the navigation icon may be shown.
     */
    private final boolean canGoBack;
    private final Activity activity;
    private final NearToolbar toolbar;
    // 标题栏类型：0 无，1 隐藏，2 背景恒定，3 渐变色，4 透明
    public int titleBarType = 2;
    /**
     * Set to null in onDestroy, which makes setClientTitle and applyPendingEvent return early from
     * then on.
     */
    public UwsWebExtFragment fragment;
    private final NearAppBarLayout appBarLayout;
    /**
     * The toolbar's navigation icon as it was before initialize may clear it, kept so
     * applyToolbarStyle can put it back when an event does not ask for the close icon.
     */
    private Drawable defaultNavIcon;

    private final View toolbarDivider;
    private final UwsCheckWebView webView;

    /**
     * Title taken from the page URL; when it is non-empty, it wins over any title carried by an
     * event (see applyTitle and TitleLayoutListener).
     */
    private String urlTitle;

    /**
     * Holds the last event that arrived while the fragment was hidden; only its applyTitleStyle
     * part is deferred, and a newer hidden event replaces it.
     */
    private UwsJSSetClientTitleEvent pendingEvent;

    /**
     * Last scroll-derived alpha, 0 to 255, reused by updateBarMode when entering type 3 so the bar
     * keeps its current fade.
     */
    private int toolbarAlpha = 0;

    /**
     * Instantiates a new Uws client title observer.
     *
     * @param fragment the fragment
     * @param type     the type
     */
    public UwsClientTitleObserver(UwsWebExtFragment fragment, int type) {
        // Registering as a lifecycle observer is what gets onDestroy called; the fragment's views
        // must already exist, because they are read into final fields right after.
        this.fragment = fragment;
        this.fragment.addLifecycleObserver(this);

        activity = this.fragment.getActivity();
        toolbar = this.fragment.mToolbar;
        appBarLayout = this.fragment.mColorAppBarLayout;
        webView = this.fragment.mWebView;
        canGoBack = this.fragment.mCanGoBack;

        this.urlTitle = this.fragment.mUrlHtTitle;

        toolbarDivider = this.fragment.mToolbarDivider;

        // Runs last so that every captured field is set before initialize reads them.
        initialize(type);
    }

    private void setDividerAlpha(int scrollY) {
        // 根据滚动距离计算透明度
        double alpha = 0.2; // 透明度系数
        // Maps scroll to a 0 to 100 percentage: scrollY 250 gives 50, so alpha 0.5; scrollY 500
        // gives 100, so alpha 1.0. The int cast truncates, so scrollY 4 gives 0.
        int newColor = (int) (scrollY * alpha);
        // Beyond scrollY 504 (505 gives 101), or for negative scroll, the method returns and the
        // divider keeps whatever alpha it last had, instead of being clamped.
        if (newColor < 0 || newColor > 100) {
            return;
        }

        // 设置新的透明度
        toolbarDivider.setAlpha(newColor / 100f);
    }

    /**
     * Scroll callback installed by initialize; oldScrollX, oldScrollY and scrollX are ignored, and
     * only the vertical position matters.
     */
    private void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //分割线颜色
        setDividerAlpha(scrollY);

        //-- 动态toolbar颜色
        updateToolbarAlpha(titleBarType, scrollY);

    }

    /**
     * Order matters here: the navigation icon is swapped first, and the tint then applies to
     * whichever icon is now current.
     */
    private void applyToolbarStyle(UwsJSSetClientTitleEvent event, ActionBar actionBar) {
        // 返回按钮
        if (UwsJSSetClientTitleEvent.needResetHomeAsUpIndicator(event.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(UwsJSSetClientTitleEvent.getHomeAsUpIndicator(event.homeAsUpIndicator));
        }
        if (event.isCloseIcon) {
            toolbar.setNavigationIcon(R.drawable.uws_ic_back_close);
        } else if ((defaultNavIcon != null)) {
            toolbar.setNavigationIcon(defaultNavIcon);
        }
        if (!TextUtils.isEmpty(event.backColor)) {
            if (!event.backColor.startsWith("#")) {
                // The '#' is written back into the event, so later reads of backColor, including
                // by code holding the same event, see the prefixed value.
                event.backColor = "#" + event.backColor;
            }
            NearDrawableUtil.tintDrawable(toolbar.getNavigationIcon(), Color.parseColor(event.backColor));
        }

        // 设置标题栏背景色
        if (!TextUtils.isEmpty(event.toolBarBackColor)) {
            if (!event.toolBarBackColor.startsWith("#")) {
                event.toolBarBackColor = "#" + event.toolBarBackColor;
            }
            // A colour that fails to parse is only logged, leaving the app bar background
            // unchanged.
            try {
                appBarLayout.setBackgroundColor(Color.parseColor(event.toolBarBackColor));
            } catch (Exception ex) {
                Logger2.error("UwsClientTitleObserver", "setBack error! " + ex.getMessage());
            }
        }
    }

    /**
     * 设置底部导航栏颜色
     *
     * @param event
     * @param activity
     */
    private void applyNavigationBarColor(UwsJSSetClientTitleEvent event, AppCompatActivity activity) {
        if (!TextUtils.isEmpty(event.navigationBarColor)) {
            if (!event.navigationBarColor.startsWith("#")) {
                event.navigationBarColor = "#" + event.navigationBarColor;
            }
            try {
                // Navigation bar colouring exists only from Lollipop on; on older versions the
                // colour is parsed nowhere and nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setNavigationBarColor(Color.parseColor(event.navigationBarColor));
                }
            } catch (Exception exception) {
                Logger2.error("UwsClientTitleObserver", "setBottomNavigateBarColor failed! " + exception.getMessage());
            }
        }
    }

    private void applyBackButton(UwsJSSetClientTitleEvent event, MenuItem backMenuItem, MenuItem nextMenuItem, Menu menu, ActionBar actionBar) {
        // Runs after applyToolbarStyle, so clearing the icon here overrides the icon that step
        // just set; a page that cannot go back never shows it.
        if (!event.isNeedBackIcon || !canGoBack) {
            toolbar.setNavigationIcon(null);
        }
        if (backMenuItem != null) {
            // Visibility is the inverse of isNeedBackIcon: the text back item appears only when
            // the navigation icon is not wanted, so the two act as alternatives.
            backMenuItem.setVisible(!event.isNeedBackIcon);
            backMenuItem.setTitle(event.backText);
        }
        // 右边的图标或者文字
        applyRightIcon(event, nextMenuItem, menu);
    }

    /**
     * Resolves the right-hand item by priority: rightIconID first, then isNeedRightIcon (icon
     * looked up from nextText), then the text cases in applyNextText.
     */
    private void applyRightIcon(UwsJSSetClientTitleEvent event, MenuItem nextMenuItem, Menu menu) {
        if (nextMenuItem == null) {
            return;
        }
        // Made visible up front; only the empty-nextText branch in applyNextText hides it again.
        nextMenuItem.setVisible(true);
        // 右侧图标
        if (!TextUtils.isEmpty(event.rightIconID)) {
            nextMenuItem.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(event.rightIconID));
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                NearDrawableUtil.tintDrawable(nextMenuItem.getIcon(), Color.parseColor(event.rightIconColor));
            }
        } else {
            applyNextItemIcon(event, nextMenuItem, menu);
        }
    }

    private void applyNextItemIcon(UwsJSSetClientTitleEvent event, MenuItem nextMenuItem, Menu menu) {
        if (event.isNeedRightIcon) {
            // Here nextText is used as an icon key rather than as visible text.
            nextMenuItem.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(event.nextText));
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                NearDrawableUtil.tintDrawable(nextMenuItem.getIcon(), Color.parseColor(event.rightIconColor));
            }
        } else {
            applyNextText(event, nextMenuItem, menu);
        }
    }

    /**
     * Text cases in priority order: menuTextColor, then nextTextColor, then empty nextText (item
     * hidden), then plain nextText.
     */
    private void applyNextText(UwsJSSetClientTitleEvent event, MenuItem nextMenuItem, Menu menu) {
        if (!TextUtils.isEmpty(event.menuTextColor)) {
            MenuItem menuItem = menu.findItem(R.id.menu_next);
            SpannableString spannableString = new SpannableString(event.nextText);
            // The '#' is added only when missing and a bad colour only logs. This branch targets
            // the menu's own R.id.menu_next item rather than nextMenuItem.
            String menuTextColor = event.menuTextColor;
            if (!menuTextColor.startsWith("#")) {
                menuTextColor = "#" + menuTextColor;
            }
            try {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(menuTextColor));
                // The span covers the whole string; flags 0 means no extra span behaviour is
                // requested.
                spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
                menuItem.setTitle(spannableString);
            } catch (IllegalArgumentException e) {
                Logger2.error("UwsClientTitleObserver", "setMenuTextColor error! " + e.getMessage());
            }

        } else if (!TextUtils.isEmpty(event.nextTextColor)) {
            if (!event.nextTextColor.startsWith("#")) {
                event.nextTextColor = "#" + event.nextTextColor;
            }
            try {
                int color;
                color = Color.parseColor(event.nextTextColor);
                SpannableString spannableString = new SpannableString(event.nextText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);
                nextMenuItem.setTitle(spannableString);
            } catch (Exception ex) {
                Logger2.error("UwsClientTitleObserver", "setMenuTextColor error! " + ex.getMessage());
            }
        } else if (TextUtils.isEmpty(event.nextText)) {
            nextMenuItem.setVisible(false);
        } else {
            nextMenuItem.setTitle(event.nextText);
        }
        // Cleared for every text branch, so a previously set icon does not hide the new title.
        nextMenuItem.setIcon(null);
    }

    /**
     * When getDarkLightStatus is false the light model is always applied; only when it is true
     * does def choose, with false giving the dark model.
     */
    private void applyStatusBarTheme(AppCompatActivity activity, boolean def) {
        boolean enableTheme = !H5ThemeHelper.getDarkLightStatus(activity);
        if (enableTheme) {
            StatusBarHelper.applyLightStatusBarModel(activity.getWindow());
        } else {
            if (def) {
                StatusBarHelper.applyLightStatusBarModel(activity.getWindow());
            } else {
                StatusBarHelper.applyDarkStatusBarModel(activity.getWindow());
            }
        }
    }

    private void applyTitle(UwsJSSetClientTitleEvent event) {
        // An event title is applied only when no URL title exists, matching the URL title set by
        // TitleLayoutListener.
        if (TextUtils.isEmpty(urlTitle) && !TextUtils.isEmpty(event.title)) {
            toolbar.setTitle(event.title);
        }
        if (!TextUtils.isEmpty(event.titleSize)) {
            try {
                // A non-integer size such as "16sp" throws NumberFormatException, which is logged
                // and leaves the size unchanged.
                int textSize = Integer.parseInt(event.titleSize);
                toolbar.setTitleTextSize(textSize);
            } catch (Exception e) {
                Logger2.error("UwsClientTitleObserver", "setTitleText failed! " + e.getMessage());
            }
        }
    }

    /**
     * 设置动态的背景色
     */
    public void updateToolbarAlpha(int type, int y) {
        // 仅渐变色类型随滚动改变背景色
        if (type != 3) {
            return;
        }
        // The fade spans the bar's own measured height. With height 200, y 50 gives 50/200*255 =
        // 63.75, truncated to 63; y -10 gives 0, and y 300 is clamped to 200, giving 255.
        int height = appBarLayout.getMeasuredHeight();
        int min = Math.min(Math.max(y, 0), height);
        toolbarAlpha = (int) ((min / (float) height) * 255);
        // Only the RGB of the current background is kept, with the alpha replaced, so repeated
        // calls keep the same hue and only change opacity.
        int argbColor = ((ColorDrawable) (appBarLayout.getBackground())).getColor();
        appBarLayout.setBackgroundColor(Color.argb(
            toolbarAlpha,
            Color.red(argbColor),
            Color.green(argbColor),
            Color.blue(argbColor)));
    }

    /**
     * Initialize.
     *
     * @param type the type client title Bar Type
     */
    public void initialize(int type) {
        // Sets an initial status bar text state before the bar mode is applied; events can change
        // it later through applyTitleStyle.
        StatusBarHelper.setStatusBarTextLight(activity.getWindow(), H5ThemeHelper.getDarkLightStatus(activity));
        // 标题栏样式
        setTitleBarType(type);

        if (toolbar != null) {
            // Captured before the icon may be cleared, so it can be restored later.
            defaultNavIcon = toolbar.getNavigationIcon();

            if (activity instanceof AppCompatActivity) {
                if (!canGoBack) {
                    toolbar.setNavigationIcon(null);
                }
                // Removed again in onDestroy.
                webView.setOnScrollListener(this::onScrollChanged);

                // Sets the URL title after the first layout pass.
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
            } else {
                Logger2.error("UwsClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }
            // Runs whenever a toolbar exists, even when the activity is not an AppCompatActivity
            // and no listeners were installed.
            updateBarMode();
            // 沉浸式导航栏
            AcScreenUtils.immerseNavigation(activity);
        }

    }

    /**
     * Sets client title.
     *
     * @param event the event
     */
    public void setClientTitle(UwsJSSetClientTitleEvent event) {
        // Returns early after onDestroy, because fragment is then null.
        if (event == null || fragment == null) {
            return;
        }

        if (!(fragment.getActivity() instanceof AppCompatActivity)) {
            Logger2.error("UwsClientTitleObserver", "activity of web must be AppCompatActivity");
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();

        MenuItem backMenuItem = fragment.mMenuItemBack;
        MenuItem nextMenuItem = fragment.mMenuItemNext;
        Menu menu = fragment.mMenu;

        // Checked after the activity test, so neither failure changes any view.
        if (toolbar == null) {
            return;
        }
        applyEvent(activity, event, backMenuItem, nextMenuItem, menu);
    }

    /**
     * 设置内容区域顶部内边距
     *
     */
    public void setContentTopPadding(boolean top) {
        ViewGroup contentLayout = fragment.mContentLayout;
        if (top) {
            // Passing 0 for both measure specs means UNSPECIFIED, which yields a height before
            // layout; this height includes any top padding already set, so in type 2 the content
            // clears both the status bar and the toolbar.
            appBarLayout.measure(0, 0);
            contentLayout.setPadding(0, appBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 应用之前保存的事件
     */
    public void applyPendingEvent() {
        // Returns early after onDestroy; the event stays pending in that case.
        if (fragment == null || fragment.getActivity() == null || fragment.mToolbar == null) {
            return;
        }
        if (pendingEvent != null) {
            applyTitleStyle((AppCompatActivity) fragment.getActivity(), pendingEvent);
            // Cleared so the deferred style is applied only once.
            pendingEvent = null;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Detaches the web view callback before the fragment is dropped; the captured view fields
        // themselves remain referenced.
        webView.setOnScrollListener(null);
        super.onDestroy(owner);
        fragment = null;
    }

    public void applyTitleStyle(AppCompatActivity activity, UwsJSSetClientTitleEvent event) {
        // Without a titleColor, the title falls back to the resource colour, so a colour from an
        // earlier event does not carry over.
        if (!TextUtils.isEmpty(event.titleColor)) {
            if (!event.titleColor.startsWith("#")) {
                event.titleColor = "#" + event.titleColor;
            }
            try {
                toolbar.setTitleTextColor(Color.parseColor(event.titleColor));
            } catch (Exception exception) {
                Logger2.error("UwsClientTitleObserver", "setTitleTextColor failed! " + exception.getMessage());
            }
        } else {
            toolbar.setTitleTextColor(activity.getResources().getColor(R.color.uws_toolbar_title_text_color));
        }

        // 状态栏字体颜色
        if (UwsJSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            StatusBarHelper.setStatusBarTextLight(activity.getWindow(), false);
        } else if (UwsJSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            StatusBarHelper.setStatusBarTextLight(activity.getWindow(), true);
        }

        // applyStatusBarTheme runs for every event after the statusbarTint step, with "light"
        // selecting def true and any other value, including null, selecting false.
        if (TextUtils.equals("light", event.statusBarModel)) {
            applyStatusBarTheme(activity, true);
        } else {
            applyStatusBarTheme(activity, false);
        }
        // 状态栏
        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }
            try {
                // As with the navigation bar, the colour is only applied from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(Color.parseColor(event.statusBarBackColor));
                }
            } catch (Exception exception) {
                Logger2.error("UwsClientTitleObserver", "setStatusBarColor failed! " + exception.getMessage());
            }
        }
    }

    /**
     * 根据状态栏类型设定显示状态
     */
    public void updateBarMode() {
        if (appBarLayout == null) {
            return;
        }

        // Type 0 leaves the bar exactly as it is; values other than 1 to 4 also match no branch
        // and change nothing.
        if (titleBarType == 0) {
            return;
        }

        // 隐藏标题栏
        if (titleBarType == 1) {
            appBarLayout.setVisibility(View.GONE);
            setContentTopPadding(false);
            // The text-light state is read before transparentStatusBar and set again after it, but
            // only when it was on.
            boolean darkStatus = StatusBarHelper.isStatusBarTextLight(activity.getWindow());
            StatusBarHelper.transparentStatusBar(activity);
            // 状态栏字体
            if (darkStatus) {
                StatusBarHelper.setStatusBarTextLight(activity.getWindow(), true);
            }
        }
        // 背景恒定
        else if (titleBarType == 2) {
            StatusBarHelper.transparentStatusBar(activity);
            boolean darkStatus = H5ThemeHelper.getDarkLightStatus(activity);
            //状态栏字体 需要可修改
            StatusBarHelper.setStatusBarTextLight(activity.getWindow(), darkStatus);
            // 留出状态栏高度
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            // Padding first, so that setContentTopPadding measures a height that includes the
            // status bar.
            appBarLayout.setPadding(0, statusBarHeight, 0, 0);
            appBarLayout.setVisibility(View.VISIBLE);
            setContentTopPadding(true);
        }
        // 随滚动渐变的背景色
        else if (titleBarType == 3) {
            StatusBarHelper.transparentStatusBar(activity);
            appBarLayout.setVisibility(View.VISIBLE);
            // 留出状态栏高度
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusBarHeight, 0, 0);
            // Reapplies the last scroll alpha (0 at start) to the current colour; the content is
            // not padded, so the page lies under the bar.
            int argbColor = ((ColorDrawable) (appBarLayout.getBackground())).getColor();
            appBarLayout.setBackgroundColor(Color.argb(
                toolbarAlpha,
                Color.red(argbColor),
                Color.green(argbColor),
                Color.blue(argbColor)));
            setContentTopPadding(false);
        }
        // 透明
        else if (titleBarType == 4) {
            StatusBarHelper.transparentStatusBar(activity);
            // 占位方便布局
            appBarLayout.setVisibility(View.VISIBLE);
            // 留出状态栏高度
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusBarHeight, 0, 0);
            // The bar stays visible as a spacer, with a transparent background, and the content
            // starts at the top.
            appBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.nx_color_transparent));

            setContentTopPadding(false);
        }

    }

    /**
     * Sets title bar type.
     *
     * @param type the type
     */
    public void setTitleBarType(int type) {
        // Only stores the value; the UI changes on the next updateBarMode call.
        titleBarType = type;
    }

    /**
     * 事件
     */
    public void applyEvent(AppCompatActivity activity,
                           UwsJSSetClientTitleEvent event,
                           MenuItem backMenuItem,
                           MenuItem nextMenuItem,
                           Menu menu) {

        // Every part except applyTitleStyle is applied at once, even while the fragment is hidden.
        ActionBar actionBar = activity.getSupportActionBar();
        // 1.标题栏类型
        if (event.toolbarType != 0) {
            titleBarType = event.toolbarType;
        }
        // 标题
        applyTitle(event);
        // 标题栏样式
        applyToolbarStyle(event, actionBar);
        // 返回按钮
        applyBackButton(event, backMenuItem, nextMenuItem, menu, actionBar);
        // 2.按类型更新标题栏
        updateBarMode();

        // The divider colour is reset on every event; its alpha stays driven by scrolling.
        toolbarDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.uws_toolbar_divide_color));
        // 3.沉浸式导航栏
        if (event.isImmerseNavigation) {
            AcScreenUtils.immerseNavigation(activity);
        }
        // web 页面是否在前台
        if (fragment != null && !fragment.isFragmentHide) {
            applyTitleStyle(activity, event);
        } else {
            // 当Web页面不可见的时候，先保存起来
            pendingEvent = event;
        }
        // 4.底部NavigationBar颜色
        applyNavigationBarColor(event, activity);
    }

    /**
     * Holds the observer softly, so the registered listener does not keep it strongly reachable.
     */
    private static class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        SoftReference<UwsClientTitleObserver> observerRef;

        public TitleLayoutListener(UwsClientTitleObserver observer) {
            observerRef = new SoftReference<>(observer);
        }

        @Override
        public void onGlobalLayout() {
            // If the reference has been cleared, the method returns without unregistering, so the
            // listener stays attached but does nothing.
            if (observerRef == null || observerRef.get() == null) {
                return;
            }

            // Unregisters on the first layout, so the URL title is applied only once.
            observerRef.get().appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!TextUtils.isEmpty(observerRef.get().urlTitle)) {
                observerRef.get().toolbar.setTitle(observerRef.get().urlTitle);
            }

        }
    }
}
