/*
 * Shows a web page inside a bottom panel, styled by the page's URL and by events the page sends.
 * newInstance stores the URL. onAttach installs the back-key listener and onCreate registers event
 * observers. initView then inflates the toolbar-and-container layout, hosts a UcLoadingWebFragment
 * as a child fragment, parses query parameters into flags, and applies the first toolbar styling.
 * Later title events are matched to the child's web view by hash code, cached, and applied through
 * updateActionBar. Scroll callbacks reuse that cached event and the shared flags to fade the app
 * bar and switch the status bar style.
 */
package com.platform.usercenter.support.webview;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.WindowUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.u6.ThemeColorUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;

public class WebviewPanelFragment extends COUIPanelFragment {

    public static String TAG = "WebviewPanelFragment";
    /**
     * True unless the URL's canGoBack parameter is "false"; together with isNeedBackIcon it
     * controls whether the framework action bar shows its up arrow.
     */
    protected boolean mCanGoBack;
    /**
     * Set from the URL's interrupt_key parameter; true only for the exact lowercase value "true".
     */
    public boolean mIntercept;
    /**
     * Set from the URL's onBackRefresh parameter, compared without regard to case.
     */
    public boolean mNeedBackRefresh;
    private String mBackKeyWord;
    /**
     * Written by setStatusBar from a title event and by the scroll handlers, then passed to
     * setStatusBarModel, where true clears the light-status-bar style and false sets it.
     */
    private boolean mIsLightStatusModel;
    private boolean mIsPanel;
    /************** UI Field *****************/
    private COUIToolbar mToolbar;
    private View mColorAppBarLayout;
    private View mDivider;
    private View mFragmentContainer;
    private View viewContainer;
    /**
     * Defaults to true and is cleared only by isHideToolbar=true; toolbar type 2 still makes the
     * app bar visible afterwards.
     */
    private boolean mShowToolbar = true;
    /**
     * Back icon taken from the toolbar right after inflation, so setTitleBarInner can put it back
     * after a close icon was shown.
     */
    private Drawable originBackArrow;
    /**
     * True unless the URL's isTranslucentBar parameter is "false"; keeps the app bar transparent
     * near the top of the page.
     */
    public boolean mIsNeedRedrawTranslucentBar = false;//是否需要重画translucent bar
    private WebViewFragment mFragmentWebViewLoading;
    private String mUrl;
    /**
     * Title from the URL's htTitle parameter; while it is empty, titles from page events are used
     * instead.
     */
    private String mTitle = "";
    /**
     * Last title event accepted for this web view; the scroll handlers read its status bar tint
     * and up-indicator values.
     */
    public JSClientTitleEvent mCacheTitleEvent;
    /**
     * Toolbar background chosen by the page, always starting with "#" once set; while empty,
     * scrolling fades the card color in instead.
     */
    private String mAppBarColor = "";
    /**
     * 0 is the default style, 1 hides the app bar, 2 is a plain bar and 3 is immersive; the URL
     * sets it and a non-zero event value replaces it.
     */
    private int mToolBarType;

    /**
     * Any value other than "false" (ignoring case), including a missing parameter, gives true, and
     * a parse failure also gives true. Example: "...?canGoBack=FALSE" gives false.
     */
    private boolean canGoBack(String url) {
        boolean canGoBack = false;
        try {
            if (!"false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("canGoBack"))) {
                canGoBack = true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            canGoBack = true;
        }
        return canGoBack;
    }

    /**
     * Each observer uses this fragment as its lifecycle owner, so events are delivered only while
     * the fragment is active. Each handler also drops events whose hash does not match this
     * panel's web view.
     */
    private void initEvent() {
        //loading加载终止 event
        EventDispatcher.Holder.INSTANCE.get("JSDomLoadFinishEvent").observe(WebviewPanelFragment.this,
                event -> onDomLoadFinish((JSDomLoadFinishEvent) event));
        //webVew页可回掉结果页面
        EventDispatcher.Holder.INSTANCE.get("type_JsFinish").observe(WebviewPanelFragment.this,
                event -> onJsFinish((JSFinishEvent) event));
        //自定义标题
        EventDispatcher.Holder.INSTANCE.get("JSClientTitleEvent").observe(WebviewPanelFragment.this,
                event -> onClientTitle((JSClientTitleEvent) event));
    }

    /**
     * The class-wide simpleMode flag is set before the child is constructed.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        String url = this.mUrl;
        bundle.putString("web_view_init_url", url);
        bundle.putBoolean("is_panel", true);
        // This is a static field, so it affects every UcLoadingWebFragment, not just this one.
        UcLoadingWebFragment.simpleMode = true;
        UcLoadingWebFragment fragment = new UcLoadingWebFragment();
        fragment.setArguments(bundle);
        mFragmentWebViewLoading = fragment;
    }

    /**
     * An empty URL gives false. Otherwise the result is true unless isTranslucentBar is "false"
     * (ignoring case), and a parse failure also gives false. Example: "...?isTranslucentBar=false"
     * gives false, and no parameter gives true.
     */
    private boolean initStatusbar(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean back = true;
            try {
                if ("false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isTranslucentBar"))) {
                    back = false;
                }
                return back;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return false;
    }

    /**
     * The substring check only skips parsing when the text is absent. If "htTitle" appears but not
     * as a parameter name, getQueryParameter returns null, so the result is null rather than "".
     */
    private String initTitle(String url) {
        String title = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("htTitle")) {
                try {
                    title = Uri.parse(url).getQueryParameter("htTitle");
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        return title;
    }

    /**
     * A missing, non-numeric or null parameter makes parseInt throw, which is logged and leaves
     * the result at 0. Example: "toolbarType=2" gives 2, and "toolbarType=x" gives 0.
     */
    private int initToolBarType(String url) {
        int toolbarType = 0;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("toolbarType")) {
                try {
                    toolbarType = Integer.parseInt(Uri.parse(url).getQueryParameter("toolbarType"));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        return toolbarType;
    }

    /**
     * Runs after initUrlParam, so mShowToolbar, mToolBarType, mIsNeedRedrawTranslucentBar and
     * mTitle already hold the URL's values. Type 2 sets the app bar visible again even when
     * isHideToolbar hid it.
     */
    private void initToolbar() {
        if (!mShowToolbar) {
            mColorAppBarLayout.setVisibility(View.GONE);
        }
        // Card background from the theme attribute, with 0 as the fallback when the attribute is
        // absent.
        final int colorBackgroundCard = ThemeColorUtils.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard, 0);
        if (mToolBarType == 1) {//隐藏标题栏
            mColorAppBarLayout.setVisibility(View.GONE);
        } else if (mToolBarType == 2) {//普通标题栏
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            requireActivity().getWindow().setStatusBarColor(colorBackgroundCard);
            mColorAppBarLayout.setBackgroundColor(colorBackgroundCard);
        } else if (mToolBarType == 3) {//纯沉浸，透明标题栏
            int bagColor = ContextCompat.getColor(requireActivity(), R.color.ac_transparent);
            mColorAppBarLayout.setBackgroundColor(bagColor);
        } else {
            //判断是否需要重新画透明栏
            if (!mIsNeedRedrawTranslucentBar) {
                mColorAppBarLayout.setBackgroundColor(colorBackgroundCard);
                requireActivity().getWindow().setStatusBarColor(colorBackgroundCard);
            }
        }

        // A null title from initTitle also passes this check.
        if (!"".equals(mTitle)) {
            mToolbar.setTitle(mTitle);
        }
    }

    /**
     * The fields keep their defaults when the URL is empty; in that case showWebViewFragment has
     * already finished the activity.
     */
    private void initUrlParam() {
        if (!TextUtils.isEmpty(mUrl)) {
            mIsNeedRedrawTranslucentBar = initStatusbar(mUrl);
            mShowToolbar = isShowToolbar(mUrl);
            mNeedBackRefresh = isNeedBackRefresh(mUrl);
            mIntercept = isInterceptBack(mUrl);
            mCanGoBack = canGoBack(mUrl);
            mToolBarType = initToolBarType(mUrl);
            mTitle = initTitle(mUrl);
        }
    }

    /**
     * Views must be found before initFragment and showWebViewFragment run. The navigation icon is
     * saved here, before any title event can replace it.
     */
    private void initWebView(View view) {
        mFragmentContainer = view.findViewById(R.id.activity_fragment_frame_layout);
        mDivider = view.findViewById(R.id.divider_line);
        mToolbar = view.findViewById(R.id.tb);
        mColorAppBarLayout = view.findViewById(R.id.abl);
        viewContainer = view.findViewById(R.id.container);
        originBackArrow = mToolbar.getNavigationIcon();
        initFragment();
        showWebViewFragment();
    }

    /**
     * Parse errors are ignored and leave the result false.
     */
    private boolean isNeedBackRefresh(String url) {
        boolean onBackRefresh = false;
        try {
            onBackRefresh = "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("onBackRefresh"));
        } catch (Exception ignored) {
        }
        return onBackRefresh;
    }

    private boolean isShowToolbar(String url) {
        boolean isShowToolbar = true;
        try {
            if ("true".equalsIgnoreCase(Uri.parse(url)
                    .getQueryParameter("isHideToolbar"))) {
                isShowToolbar = false;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return isShowToolbar;
    }

    /**
     * Expects the child fragment and its webView to exist, because their hash code identifies
     * which web view the event belongs to. onPageLoaded runs only while the child is attached.
     */
    public void onDomLoadFinish(JSDomLoadFinishEvent jsDomLoadFinishEvent) {
        if (jsDomLoadFinishEvent != null) {
            if (jsDomLoadFinishEvent.subscribeHash == mFragmentWebViewLoading.webView.hashCode()) {
                if (mFragmentWebViewLoading.isAdded()) {
                    mFragmentWebViewLoading.onPageLoaded(null, null);
                }
            }
        }
    }

    /**
     * Results are passed on only when the event asks for one and the host activity is a
     * UcLoadingWebActivity; otherwise the event is dropped.
     */
    public void onJsFinish(JSFinishEvent event) {
        if (event != null) {
            if (event.subscribeHash == mFragmentWebViewLoading.webView.hashCode()) {
                if (event.needResult) {
                    if (getActivity() instanceof UcLoadingWebActivity) {
                        ((UcLoadingWebActivity) getActivity()).handleJsFinish(event);
                    }
                }
            }
        }
    }

    /**
     * 设置标题
     */
    public void onClientTitle(JSClientTitleEvent eventPostBean) {
        // The event is cached before it is applied, so scroll updates can reuse its tint and
        // indicator values.
        if (eventPostBean != null) {
            if (eventPostBean.subscribeHash == mFragmentWebViewLoading.webView.hashCode()) {
                mCacheTitleEvent = eventPostBean;
                updateActionBar(eventPostBean);
            }
        }
    }

    /**
     * Reacting only to the key-up half of a back press means one press calls onBackPressed once.
     * Key-down returns false, so the dialog still handles it.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The "is_panel" argument is stored here but never read back in this class; initView reads
     * only "extra_url" and "back_to_keyword".
     */
    public static WebviewPanelFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("is_panel", true);
        final WebviewPanelFragment fragment = new WebviewPanelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to the theme card color when no page color is set or it does not start with "#".
     */
    private void setAppBarColor() {
        if (!TextUtils.isEmpty(mAppBarColor) && mAppBarColor.startsWith("#")) {
            mColorAppBarLayout.setBackgroundColor(Color.parseColor(mAppBarColor));
        } else {
            mColorAppBarLayout.setBackgroundColor(ThemeColorUtils.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard, 0));
        }
    }

    /**
     * 导航栏的颜色设置
     */
    private void setNavigationBar(JSClientTitleEvent eventPostBean) {
        // A missing "#" is added by changing the event object itself. Because the event is cached,
        // a later call sees "#ffffff" instead of "ffffff" and does not add a second "#". A bad
        // color is only logged.
        if (!TextUtils.isEmpty(eventPostBean.navigationBarColor)) {
            if (!eventPostBean.navigationBarColor.startsWith("#")) {
                eventPostBean.navigationBarColor = "#" + eventPostBean.navigationBarColor;
            }
            try {
                requireActivity().getWindow().setNavigationBarColor(Color.parseColor(eventPostBean.navigationBarColor));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * 设置滑动的时候appToolBar的颜色，mIsNeedRedrawTranslucentBar = true 且未滑到顶部时为透明
     */
    private void setScrollToolbar(boolean isScrollToolbar) {
        // true shows the solid app bar color. false keeps the bar transparent when the translucent
        // bar is active, and otherwise shows the solid color.
        if (isScrollToolbar) {
            setAppBarColor();
        } else {
            if (mIsNeedRedrawTranslucentBar) {
                mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_transparent));
            } else {
                setAppBarColor();
            }
        }
    }

    private void setStatusBar(JSClientTitleEvent eventPostBean) {
        // Values other than "light" or "dark" leave the previous mode unchanged.
        if (!TextUtils.isEmpty(eventPostBean.statusBarModel)) {
            if (TextUtils.equals("light", eventPostBean.statusBarModel)) {
                mIsLightStatusModel = true;
            } else if (TextUtils.equals("dark", eventPostBean.statusBarModel)) {
                mIsLightStatusModel = false;
            }
        }
        // Sets the window status bar color directly. When the toolbar type is 2, setToolbarStyle
        // runs later in updateActionBar and replaces this color.
        if (!TextUtils.isEmpty(eventPostBean.statusBarBackColor)) {
            if (!eventPostBean.statusBarBackColor.startsWith("#")) {
                eventPostBean.statusBarBackColor = "#" + eventPostBean.statusBarBackColor;
            }
            try {
                requireActivity().getWindow().setStatusBarColor(Color.parseColor(eventPostBean.statusBarBackColor));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * When the app is not in light mode, the light-status-bar style is always cleared, whatever
     * the argument. In light mode, false adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark
     * status icons.
     */
    private void setStatusBarModel(boolean isLightModel) {
        boolean notLightMode = !NavigationBarUtils.isLightMode(requireActivity());
        Window window = requireActivity().getWindow();
        if (notLightMode) {
            WindowUtils.clearLightStatusBar(window);
        } else {
            if (isLightModel) {
                WindowUtils.clearLightStatusBar(window);
            } else {
                //状态栏字体改为深色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The flag is OR-ed into the existing visibility bits so that other system UI
                // flags are kept.
                int vis = window.getDecorView().getSystemUiVisibility();
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * Colors without "#" get it added in the event itself. The app bar color is saved in
     * mAppBarColor before it is parsed, so the scroll logic uses it even though parsing may fail
     * here.
     */
    private void setTitleBarColor(JSClientTitleEvent eventPostBean) {
        final Drawable drawable;
        if (!TextUtils.isEmpty(eventPostBean.backColor)) {
            if (!eventPostBean.backColor.startsWith("#")) {
                eventPostBean.backColor = "#" + eventPostBean.backColor;
            }
            drawable = mToolbar.getNavigationIcon();
            // A bad value only logs, so the later styling steps still run.
            try {
                int color = Color.parseColor(eventPostBean.backColor);
                // The navigation icon is null when the page needs no back icon.
                if (drawable != null) {
                    DrawableCompat.setTint(drawable.mutate(), color);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        if (!TextUtils.isEmpty(eventPostBean.titleSize)) {
            // A non-numeric size only logs and keeps the current size.
            try {
                // The parsed number is passed straight to setTitleTextSize.
                int titleSize = Integer.parseInt(eventPostBean.titleSize);
                mToolbar.setTitleTextSize(titleSize);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }
        }
        if (!TextUtils.isEmpty(eventPostBean.toolBarBackColor)) {
            if (!eventPostBean.toolBarBackColor.startsWith("#")) {
                eventPostBean.toolBarBackColor = "#" + eventPostBean.toolBarBackColor;
            }
            mAppBarColor = eventPostBean.toolBarBackColor;
            try {
                setToolBarColor(Color.parseColor(eventPostBean.toolBarBackColor));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * The up arrow is shown only when the page wants a back icon and the URL allows going back.
     * The toolbar icon is removed only when the framework action bar is not null.
     */
    private void setTitleBarInner(JSClientTitleEvent eventPostBean) {
        if (eventPostBean.isCloseIcon) {
            mToolbar.setNavigationIcon(R.drawable.icon_login_exit);
        } else {
            if (originBackArrow != null) {
                mToolbar.setNavigationIcon(originBackArrow);
            }
        }
        // This is the framework action bar from getActionBar(), not the support action bar set in
        // initView.
        final ActionBar ActionBar = requireActivity().getActionBar();
        // 如果此activity有actionbar,设置返回键显示
        if (ActionBar != null) {
            ActionBar.setDisplayHomeAsUpEnabled(eventPostBean.isNeedBackIcon && mCanGoBack);
            if (!eventPostBean.isNeedBackIcon) {
                mToolbar.setNavigationIcon(null);
            }
        }
        updateActionbarSimple(ActionBar, eventPostBean.titleColor, eventPostBean.statusbarTint, eventPostBean.homeAsUpIndicator);
    }

    /**
     * An event toolbarType of 0 keeps the type from the URL. Types 2 and 0 pad the content down by
     * the app bar's measured height, while types 1 and 3 let the content start at the top.
     */
    private void setToolbarStyle(JSClientTitleEvent eventPostBean) {
        if (eventPostBean.toolbarType != 0) {
            mToolBarType = eventPostBean.toolbarType;
        }
        if (mToolBarType == 1) {
            mColorAppBarLayout.setVisibility(View.GONE);
            setContainerPadding(false);
        } else if (mToolBarType == 2) {
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            setContainerPadding(true);
            // Comes after setStatusBar in updateActionBar, so for type 2 this panel color
            // overrides any status bar color from the page.
            requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.ac_color_panel_global_bg));
        } else if (mToolBarType == 3) {
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            setToolBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
            setContainerPadding(false);
        } else {
            setContainerPadding(true);
        }
    }

    /**
     * The new bundle holds only the URL and replaces the arguments set in initFragment.
     * commitAllowingStateLoss lets the replace go through even after state is saved. An empty URL
     * closes the whole activity.
     */
    private void showWebViewFragment() {
        if (!TextUtils.isEmpty(mUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_view_init_url", mUrl);
            mFragmentWebViewLoading.setArguments(bundle);
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.activity_fragment_frame_layout, mFragmentWebViewLoading, null);
            transaction.commitAllowingStateLoss();
        } else {
            Logger2.logError("url is empty.");
            requireActivity().finish();
        }
    }

    /**
     * Returns null until initView has run.
     */
    public WebViewFragment getFragmentWebViewLoading() {
        return mFragmentWebViewLoading;
    }

    /**
     * The order matters: mUrl must be read before initWebView builds the child, and initToolbar
     * needs the flags set by initUrlParam.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        View mView = LayoutInflater.from(requireContext())
                .inflate(R.layout.ac_layout_fragment_diff_webview_web_client_container, null);
        ViewGroup viewGroup = (ViewGroup) getContentView();
        viewGroup.addView(mView);
        mUrl = requireArguments().getString("extra_url");
        mBackKeyWord = requireArguments().getString("back_to_keyword");

        // Hides the panel's drag handle.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);

        initWebView(mView);//加载WebFragment
        initUrlParam();
        initToolbar();

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Runs after initToolbar, so the panel background color replaces whatever background
        // initToolbar set, including type 3's transparent one.
        mColorAppBarLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ac_color_panel_global_bg));

    }

    /**
     * Comparison is case-sensitive: "TRUE" gives false, and a parse failure also gives false.
     */
    public boolean isInterceptBack(String url) {
        try {
            return "true".equals(Uri.parse(url).getQueryParameter("interrupt_key"));
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Installed here, before the panel dialog is shown, so back presses inside the dialog go
        // to the activity.
        setDialogOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A true argument pads the content by the app bar's measured height, which is 0 until the app
     * bar has been laid out.
     */
    public void setContainerPadding(boolean visibility) {
        if (visibility) {
            int paddingTop = mColorAppBarLayout.getMeasuredHeight();
            viewContainer.setPadding(0, paddingTop, 0, 0);
        } else {
            viewContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The argument is used unchanged as the full ARGB background color.
     */
    public void setToolBarColor(int alpha) {
        mColorAppBarLayout.setBackgroundColor(alpha);
    }

    /**
     * Events can arrive before initView has created the toolbar, so they are dropped until then.
     * setStatusBar updates mIsLightStatusModel before setStatusBarModel reads it, and
     * setToolbarStyle runs last so its visibility and colors win.
     */
    public void updateActionBar(JSClientTitleEvent eventPostBean) {
        if (mToolbar == null) {
            Logger2.logWithTag(TAG, "mToolbar == null");
            return;
        }
        if ("".equals(mTitle)) {
            mToolbar.setTitle(eventPostBean.title);
        }
        setTitleBarInner(eventPostBean);
        setTitleBarColor(eventPostBean);
        setStatusBar(eventPostBean);
        setStatusBarModel(mIsLightStatusModel);
        setNavigationBar(eventPostBean);
        setToolbarStyle(eventPostBean);
    }

    /**
     * True while the page is scrolled past 90% and the dark-icon status bar style has been
     * applied, so each crossing switches the style only once.
     */
    private boolean isLastScrollStatus;

    /**
     * The fade distance is the app bar height minus the status bar height. Example: height 200 and
     * status bar 80 give a distance of 120, so scrollY 60 gives radio 0.5 and alpha 127. Scroll
     * values are clamped to 0..distance, and a distance of 0 gives NaN, which never passes the 0.9
     * test.
     */
    public void updateActionBarOnScroll(int mScrollY) {
        int top = NavigationBarUtils.getStatusBarHeight();
        int distance = mColorAppBarLayout.getMeasuredHeight() - top;
        float radio = Math.min(Math.max(mScrollY, 0), distance) / (float) distance;
        if ("".equals(mAppBarColor)) {
            int baseColor = ThemeColorUtils.getAttrColor(requireContext(), R.attr.couiColorBackgroundWithCard, 0);
            int alpha = (int) (255.0F * radio);
            //透明栏和纯沉浸页面的背景色变化
            int i = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            // Only default-type pages with a translucent bar, and immersive pages, get the fade.
            if (((mToolBarType == 0) && mIsNeedRedrawTranslucentBar) || mToolBarType == 3) {
                setToolBarColor(i);
            }
        }
        boolean lightMode = NavigationBarUtils.isLightMode(requireContext());
        updateActionBarOnScrollInner(mCacheTitleEvent, radio, lightMode);
    }

    /**
     * Above 90% the page's bar color is shown, and in light mode dark status icons are applied
     * once. At or below 90% the work is handed to updateActionBarOnScrollWhenRadioBig.
     */
    public void updateActionBarOnScrollInner(
            JSClientTitleEvent jsTitle,
            float radio, boolean lightMode) {
        //滚动距离大于90%
        if (radio > 0.9) {
            //全局沉浸式显示指定颜色的appBar，否则不变
            if (!"".equals(mAppBarColor)) {
                setScrollToolbar(true);
            }
            if (!isLastScrollStatus) {//这一次滚动距离大于90%，状态不同，改变状态栏样式
                if (lightMode) {
                    setStatusBarModel(false);
                    mIsLightStatusModel = false;
                    isLastScrollStatus = true;
                }
            }
        } else {
            updateActionBarOnScrollWhenRadioBig(jsTitle, lightMode);
        }
    }

    /**
     * Called when the ratio is at or below 0.9. Without a cached title event only the page's bar
     * color is made transparent again; the indicator, status style, divider and isLastScrollStatus
     * stay as they are.
     */
    public void updateActionBarOnScrollWhenRadioBig(
            JSClientTitleEvent jsTitle,
            boolean lightMode) {
        if (!"".equals(mAppBarColor)) {
            setScrollToolbar(false);
        }
        if (jsTitle != null) {
            if (JSClientTitleEvent.homeAsUpIndicatorToDark(jsTitle.homeAsUpIndicator) ||
                    JSClientTitleEvent.homeAsUpIndicatorToBlue(jsTitle.homeAsUpIndicator) ||
                    JSClientTitleEvent.homeAsUpIndicatorToLight(jsTitle.homeAsUpIndicator)) {
                // Uses the support action bar that initView set from mToolbar.
                final androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                int needResetHomeAsUpIndicator = JSClientTitleEvent.getHomeAsUpIndicator(jsTitle.homeAsUpIndicator);// 根据返回的值转换为对应的icon
                actionBar.setHomeAsUpIndicator(needResetHomeAsUpIndicator);
            }
            // Page tints decide the status bar mode to restore; it is reapplied only when
            // returning from the scrolled-past state.
            if (JSClientTitleEvent.statusbarToDark(jsTitle.statusbarTint) && lightMode) {
                mIsLightStatusModel = false;
            } else if (JSClientTitleEvent.statusbarToLight(jsTitle.statusbarTint)) {
                mIsLightStatusModel = true;
            }
            if (isLastScrollStatus) {
                setStatusBarModel(mIsLightStatusModel);
                isLastScrollStatus = false;
            }
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Title colors are always given a leading "#", so page values are expected without one:
     * "333333" becomes "#333333". Either status bar tint value resets the bar from the app's
     * current light mode. A new up indicator is set only when needResetHomeAsUpIndicator accepts
     * the value.
     */
    public void updateActionbarSimple(ActionBar actionBar, String titleColor, String statusbarTint, String homeAsUpIndicator) {
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                mToolbar.setTitleTextColor(Color.parseColor("#" + titleColor));
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }
        } else {
            mToolbar.setTitleTextColor(getResources().getColor(R.color.ac_color_text_85_000000));
        }
        if (JSClientTitleEvent.statusbarToDark(statusbarTint)) {
            NavigationBarUtils.setLightStatusBar(requireActivity(), NavigationBarUtils.isLightMode(requireActivity()));
        } else if (JSClientTitleEvent.statusbarToLight(statusbarTint)) {
            NavigationBarUtils.setLightStatusBar(requireActivity(), NavigationBarUtils.isLightMode(requireActivity()));
        }
        if (JSClientTitleEvent.needResetHomeAsUpIndicator(homeAsUpIndicator)) {
            int needResetHomeAsUpIndicator = JSClientTitleEvent.getHomeAsUpIndicator(homeAsUpIndicator);// 根据返回的值转换为对应的icon
            actionBar.setHomeAsUpIndicator(needResetHomeAsUpIndicator);
        }
    }
}
