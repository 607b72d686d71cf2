/*
 * An abstract WebProFragment that hosts a web page under an optional native toolbar and answers
 * the page's JS API calls. onCreate runs dealParam, which reads the fragment arguments and the
 * URL's query parameters into fields. The receiver-based onCreateView then inflates the layout
 * picked by getLayoutRes, binds the toolbar and menu for the normal layout, adds the WebView from
 * getContentView and hands root and WebView to the receiver before applying settings.
 * onViewCreated builds the title observer from the toolbar type and panel flag, so dealParam must
 * already have run. Subclasses adjust behaviour through the protected hooks, and onDestroyView
 * drops the WebView and observer references.
 */
package com.platform.usercenter.account.uws.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.core.WebChromeClient;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProViewClient;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.account.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.account.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础webView
 *
 */
@Keep
public abstract class UwsWebExtFragment extends WebProFragment {

    //=============================辅助UserCenter, 请务必不要改==============================//
    /** --------------------------原有所需字段 ---------------------------- */
    //URL
    public static final String EXTRA_URL = "url";
    //TitleBar类型, 默认值为2
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    //是否需要状态栏,默认值为false;如果Activity是全屏（非TranslucentStatusActivity），则Title会被顶下来
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    //结果是否可以返回
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";

    /** --------------------------不常用字段 ---------------------------- */
    //TitleBar是否透明，默认值为false; needStatusBar需要为true时，才有意义
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    //横屏-短时间内被杀死系统的appLoading, 默认值为true
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    //布局类型
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    //普通布局
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    //包裹内容
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";

    /** --------------------------弹权限 ---------------------------- */
    //是否是权限弹窗
    private static final String IS_PANEL = "is_panel";

    /** --------------------------URL参数 ---------------------------- */
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    /**
     * Query parameter names read from the URL in dealParam; they override the matching argument
     * values.
     */
    private static final String KEY_HT_TITLE = "htTitle";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";

    //=============================辅助UserCenter, 请务必不要改==============================//
    private static final String TAG = "UwsWebExtFragment";

    /**
     * Set from the arguments in dealParam, then set again by getLayoutRes through getLayoutType.
     * initLayoutType compares it ignoring case, but the switch in getLayoutRes and the wrap check
     * use exact matches.
     */
    protected String mLayoutType = LAYOUT_TYPE_NORMAL; //默认值为普通layout布局
    /**
     * Read from EXTRA_LOADING_DEFAULT in dealParam, and true when that argument is absent.
     */
    public boolean mIsLoadingDefault = true; //默认值为 true

    /** System.nanoTime() when the current page started loading; 0 before the first page. */
    public long pageStartTime;
    /**
     * Has an effect only with the wrap layout, where initLayoutType makes the root background
     * transparent.
     */
    protected boolean mIsTranslucent = false; //默认值为 false
    /**
     * When true and the layout is normal, the app bar gets top padding equal to the status bar
     * height.
     */
    protected boolean mIsNeedStatusBar = false; //有Titlebar类型, 默认值为false

    /**
     * These views and the menu fields below are bound only for the normal layout, so they stay
     * null with the wrap layout.
     */
    public NearAppBarLayout mColorAppBarLayout;     // uws_appbar
    public NearToolbar mToolbar;                    // toolbar
    public View mToolbarDivider;                    // toolbar_divider

    /**
     * Created in onCreateView only after a WebView was found; initDarkMode and setForkDark go
     * through it.
     */
    protected UwsWebExtObserver mCoreObserver; // dark mode
    /**
     * Created in onViewCreated and set to null in onDestroyView; setClientTitle and
     * onHiddenChanged call it in between.
     */
    private UwsClientTitleObserver mClientTitleObserver; // setClientTitle Js API

    public View mRootView;
    public ViewGroup mContentLayout;
    public UwsNetStatusErrorView mErrorView;
    /**
     * Taken from the content view in onCreateView and reset to null in onDestroyView.
     */
    public UwsCheckWebView mWebView = null;
    //UWS传递的值
    protected int mToolBarType = 2;  //toolbar类型, 默认值为2
    public String mUrlHtTitle = "";             ////导航栏标题
    /**
     * Becomes false when the URL has canGoBack=false in any case; otherwise EXTRA_CAN_GO_BACK
     * decides in dealParam.
     */
    public boolean mCanGoBack = true;           //// 是否显示后退键, 默认值为true

    //权限面板标记位
    private boolean mIsPanel = false;

    //多个attach
    public boolean isFragmentHide = false;
    /**
     * Status bar text colour saved when the fragment is hidden and restored when it is shown
     * again.
     */
    private boolean isStatusBarTextColorLight = false;

    //menu
    public Menu mMenu;
    /**
     * Looked up from menu_uws_public in initMenu; the click handler there matches items by id, not
     * through these fields.
     */
    public MenuItem mMenuItemBack; //后退或者取消
    public MenuItem mMenuItemNext;  //next or done

    // ============================================================================================
    // Override methods.
    // ============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lifecycle callback calls FragmentInjector with the same three labels before calling
        // super.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsWebExtFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public JSONObject getVisibleInfo() {
        JSONObject jsonObject = super.getVisibleInfo();
        // The page counts as visible only when the root view exists and isTop() holds; rootVisible
        // reports the view's own visibility on top of that.
        boolean isVisibleVal = mRootView != null && isTop();
        try {
            jsonObject.put("visible", isVisibleVal);
            // 是否实际可见
            jsonObject.put("rootVisible", mRootView.getVisibility() == View.VISIBLE);
        } catch (JSONException e) {
            // On a JSON failure the error is logged and the object is returned with whatever keys
            // were already put.
            Logger2.error(TAG, "getVisibleInfo failed! " + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsWebExtFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsWebExtFragment", getArguments());
        // dealParam runs after super.onCreate and before any view exists, because onCreateView and
        // onViewCreated read the fields it fills.
        super.onCreate(savedInstanceState);

        // 处理传递参数
        dealParam();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsWebExtFragment");
        super.onStart();

    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsWebExtFragment");
        super.onResume();

    }

    @Override
    public void onPause() {

        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsWebExtFragment");
        super.onPause();

    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsWebExtFragment");
        super.onStop();

    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsWebExtFragment");
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsWebExtFragment");
        // The error view is released before super.onDestroyView. The WebView and observer
        // references are cleared afterwards, and later JS calls such as refresh check mWebView for
        // null.
        if (mErrorView != null) {
            mErrorView.onDestroy();
        }
        super.onDestroyView();
        mWebView = null;
        mClientTitleObserver = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsWebExtFragment");
        super.onViewCreated(view, savedInstanceState);
        // Built after super.onViewCreated with the toolbar type and panel flag that dealParam
        // computed.
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType, mIsPanel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads only while the error view is showing, so a failed page retries under the new
        // configuration and a loaded page is left alone.
        if ((null != mErrorView) && (mErrorView.getVisibility() == View.VISIBLE)) {
            startLoad();
        }
    }

    /**
     * debug时, 修改网页内容可参考command行:
     * adb forward tcp:9222 localabstract:chrome_devtools_remote
     * chrome://inspect/#devices
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {

        // getLayoutRes also stores the layout type, so it must run before initLayoutType reads
        // mLayoutType. The root is inflated without a parent and handed to the receiver later.
        mRootView = LayoutInflater.from(getActivity()).inflate(getLayoutRes(), null);
        initLayoutType();

        mContentLayout = mRootView.findViewById(R.id.container);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        // Tapping the error view retries the load through startLoad.
        mErrorView.setOnClickListener((v) -> startLoad());

        //获取内容view
        View contentView = getContentView();
        // The content view fills the container. If it is not itself a UwsCheckWebView, the WebView
        // is looked up inside it by R.id.wv_web, which lets subclasses wrap the WebView in their
        // own layout.
        if (null != contentView && mContentLayout != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);

            if (contentView instanceof UwsCheckWebView) {
                mWebView = (UwsCheckWebView) contentView;
            } else {
                //If the content view is not WebView;
                mWebView = contentView.findViewById(R.id.wv_web);
            }
        }

        // Without a WebView the method returns before the receiver, the dark mode observer and the
        // WebSettings are set up.
        if (mWebView == null) {
            Logger2.error(TAG,
                    "WebView is null, please provide a WebView in method getContentView,if in xml,webview's id must be webView");
            return;
        }

        //刷新View
        receiver.receiveRoot(mRootView).receiveWebView(mWebView)
                .receiveStatusLayer(new FrameLayout(getActivity()));

        //检查深色模式
        mCoreObserver = new UwsWebExtObserver(this);

        //Ws平台设置页面配置
        WebSettings webSettings = mWebView.getSettings();
        // Content and file access are turned off before setWebViewSettings, so a subclass change
        // to either setting is applied last and takes effect.
        webSettings.setAllowContentAccess(false); // disabled use of ContentProvider in WebSettings
        webSettings.setAllowFileAccess(false);// Disable use of file scheme in WebSettings
        setWebViewSettings(webSettings); //子类的其它设置
    }

    /** 初始化布局文件 */
    protected void initLayoutType() {
        // In the normal layout the title starts empty and is filled later, for example through
        // setClientTitle.
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = (NearAppBarLayout) mRootView.findViewById(R.id.abl);
            mToolbar = (NearToolbar) mRootView.findViewById(R.id.toolbar);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);

            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.nx_back_arrow);

            //沉浸式背景
            if (mIsNeedStatusBar) {
                // The padding pushes the app bar content below the status bar when the page is
                // drawn under it.
                int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(getActivity());
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }

        // Exact match, unlike the case-insensitive check above.
        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mIsTranslucent) {
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onConfigWebView(@NonNull WebView webView) {
        super.onConfigWebView(webView);
    }

    /** 初始化 Menu*/
    private  void initMenu() {
        // The menu is inflated into the toolbar, and both items are resolved from it.
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);


        // 返回点击监听
        mToolbar.setNavigationOnClickListener(view -> {
            // The navigation icon acts like the system back key. It is ignored once the fragment
            // is detached and getActivity() is null.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mToolbar.setOnMenuItemClickListener(item -> {
            // "Next" is sent to the page in two ways: as script that calls window.next only if it
            // is defined, and as a JS API call named next.
            if (item.getItemId() == R.id.menu_next) {

                if (mWebView != null) {
                    mWebView.evaluateJavascript("javascript:if(window.next){next()}", null);
                }
                callJsFunction("next", null);
            } else if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_cancel) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            // Returning false leaves the menu event unconsumed for other handlers.
            return false;
        });
    }

    /**
     * 初始化深色模式
     * @param bgColor 传入起初的状态(深色，浅色或系统跟随)背景色
     */
    public boolean initDarkMode(String bgColor) {
        // Needs mCoreObserver, so it works only after onCreateView found a WebView.
        return mCoreObserver.initDarkMode(mWebView, bgColor);
    }

    /** 主动控制深色浅色模式 */
    protected void setForkDark(boolean isDarkMode) {
        mCoreObserver.setForkDark(mWebView, isDarkMode);
    }

    @Override
    public void setClientTitle(JsApiObject params, IJsApiCallback callback) {
        JSONObject rawTitleJsObj = params.asObject();
        // The raw JS parameters are parsed with the WebView into a title event, which the observer
        // applies. Success is reported without waiting for the result.
        UwsJSSetClientTitleEvent clientTitle = UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, rawTitleJsObj);
        mClientTitleObserver.setClientTitleEvent(clientTitle);

        JsApiResponse.invokeSuccess(callback);
    }

    @Override
    public void refresh(JsApiObject params, IJsApiCallback callback) {
        if (mWebView != null) {
            // Success is reported even when there is no WebView to reload.
            mWebView.reload();
        }
        JsApiResponse.invokeSuccess(callback);
    }


    @Override
    @NonNull
    protected WebProViewClient onCreateWebViewClient() {
        // Subclass hook first; a null result falls back to the default client bound to this
        // fragment. onCreateWebChromeClient below follows the same pattern.
        UwsWebViewClient client = onCreateUcWebViewClient();
        if (client == null) {
            client = new UwsWebViewClient(this);
        }
        return client;
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        UwsWebViewChromeClient client = onCreateUcWebChromeClient();
        if (client == null) {
            client = new UwsWebViewChromeClient(this);
        }
        return client;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // A fragment that is hidden or not resumed is treated as hidden, and its status bar text
        // colour is recorded. When it is shown again, that colour is restored and the observer
        // reapplies its last status bar event. For example, light text saved while hidden comes
        // back after another screen switched it to dark.
        if (isHidden || !isResumed()) {
            isFragmentHide = true;
            isStatusBarTextColorLight = UwsTranslucentBarUtil.isStatusBarTextColorLight(getActivity().getWindow());
        } else {
            isFragmentHide = false;
            UwsTranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), isStatusBarTextColorLight);
            mClientTitleObserver.setLastStatusBarEvent();
        }
    }

    @Override
    public void onDomLoadFinish(JsApiObject params, IJsApiCallback callback) {
        if (mErrorView != null) {
            // The loading indicator of the error view stops when the page reports that its DOM has
            // finished loading.
            if (mErrorView.isLoading()) {
                mErrorView.endLoading();
            }
        }
        JsApiResponse.invokeSuccess(callback); //C端也可以监听
    }

    // ============================================================================================
    // Method that subclass may override.
    // ============================================================================================

    /**  处理传递的参数 */
    protected void dealParam() {
        // Expects arguments to be set. Plain argument values are read first, and URL query
        // parameters below may replace the title, back flag and toolbar type.
        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);

        // URL中的参数可覆盖标题、返回键以及toolbarType
        String getUrl = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(getUrl)) {
            WebProUrlWrapper wrapper = WebProUrlWrapper.parse(getUrl);
            mUrlHtTitle = wrapper.getQueryParameter(KEY_HT_TITLE);
            // For example, canGoBack=FALSE gives false, while an absent parameter or "0" gives
            // true and leaves the decision to EXTRA_CAN_GO_BACK below.
            mCanGoBack = !"false".equalsIgnoreCase(wrapper.getQueryParameter(KEY_CAN_GO_BACK)); //要反着解析哦
            String useNativeToolbar = wrapper.getQueryParameter(KEY_TOOLBAR_TYPE);
            if ("1".equalsIgnoreCase(useNativeToolbar))
                mToolBarType = 1;
            else if ("2".equalsIgnoreCase(useNativeToolbar))
                mToolBarType = 2;
            else if ("3".equalsIgnoreCase(useNativeToolbar))
                mToolBarType = 3;
        }

        //获取权限面板标记位
        mIsPanel = requireArguments().getBoolean(IS_PANEL, false);
        // Both sources must allow going back: a URL false wins; otherwise the argument (true when
        // absent) decides.
        if (mCanGoBack) {
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    /** 设置WebView */
    @SuppressLint("addJavascriptInterface")
    protected void setWebViewSettings(WebSettings webSettings) {

    }

    /** 获取布局文件的id */
    @LayoutRes
    protected int getLayoutRes() {
        // getLayoutRes() runs before initLayoutType() and takes the type from getLayoutType(),
        // which returns what dealParam() read from EXTRA_LAYOUT_TYPE_KEY unless a subclass
        // overrides it. Any unknown value falls back to the normal layout.
        mLayoutType = getLayoutType();
        // Any value other than the wrap type, including the normal type, yields the normal layout.
        switch (mLayoutType) {
            case LAYOUT_TYPE_WEB_WRAP:
                return R.layout.ac_uws_frament_uc_web_wrap;
            case UwsWebExtFragment.LAYOUT_TYPE_NORMAL:
            default:
                return R.layout.ac_uws_fragment_uc_webext;
        }
    }

    /** 获取布局文件类型 */
    protected String getLayoutType() {
        // Override to force a layout type whatever the arguments say.
        return mLayoutType;
    }

    /** 获取布局文件 WebView */
    protected View getContentView() {
        View contentView = null;
        try {
            // A construction failure is logged and yields null, which makes onCreateView log that
            // no WebView exists and stop early.
            contentView = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            Logger2.error(TAG, "getContentView error! " + e.getMessage());
        }

        if (contentView == null) {
            return null;
        }
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * Default hooks return null so the standard Uws clients are used.
     */
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    protected UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    protected void startLoad() {
        // Loads the URI from the base class again; used by the error view click and by
        // configuration changes while the error view is shown.
        mWebView.loadUrl(getUri().toString());
    }
}
