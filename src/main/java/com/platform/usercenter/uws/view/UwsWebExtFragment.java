/*
 * Hosts a web page inside a WebPro fragment: onCreate reads the launch arguments and URL query
 * parameters, and onCreateView uses them to pick and inflate a layout, set up the toolbar, and
 * place a WebView from getContentView into the container. The root view and WebView go to the base
 * ViewReceiver, and file and content access are turned off before a subclass hook adjusts the
 * settings. JS API calls route to the WebView (refresh), the title observer (setClientTitle) and
 * the error view (onDomLoadFinish). Order matters: dealParam must run before onCreateView, the
 * title observer is created in onViewCreated, and onDestroyView drops the WebView and observer
 * references.
 */
package com.platform.usercenter.uws.view;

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
import androidx.annotation.Nullable;

import com.jalrovik.log.Logger2;
import com.jalrovik.systembar.StatusBarHelper;
import com.jalrovik.webclient.UwsWebViewClient;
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
import com.platform.usercenter.bizuws.R;
import com.platform.usercenter.uws.view.observer.UwsClientTitleObserver;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsChromeClient;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.内部提供 R.layout.uws_fragment_uc_webext 客户端
 * 可以通过getLayoutType/getLayoutRes重写为其他布局，但是提供默认的布局更方便控制
 * <p>
 * 2.可重写getContentView 返回一个含有WebView的View
 * 若返回的View本身不是webview，则在其中寻找id为wv_web的webview。
 * 此View会自动加入到mContentLayout中
 */
@Keep
public abstract class UwsWebExtFragment extends WebProFragment {

    /**
     * Delegates to mCoreObserver, which is assigned only after onCreateView has found a WebView.
     */
    protected void setForkDark(boolean isDark) {
        mCoreObserver.setForceDarkMode(mWebView, isDark);
    }

    private static final String TAG = "UwsWebExtFragment";

    /**
     * 布局格式
     */
    public static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    public static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";

    /**
     * web容器
     */
    public UwsCheckWebView mWebView = null;


    /**
     * 传递的参数 键值
     */
    public static final String EXTRA_URL = "url";

    /**
     * 是否透明页面
     * 目前暂时用于纯web 布局
     */
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    /**
     * Used only with the web-wrap layout, where initLayoutType makes the root background
     * transparent; it has effect only if set before onCreateView.
     */
    protected boolean mIsTranslucent = false;


    /**
     * 布局格式
     */
    public static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    /**
     * Set first by dealParam from the arguments, then again in getLayoutRes. getLayoutRes matches
     * it case-sensitively, while initLayoutType compares NORMAL ignoring case and WEB_WRAP
     * exactly.
     */
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;


    /**
     * 加载默认提示页面
     */
    public static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    public boolean mIsLoadingDefault = true;

    /** System.nanoTime() when the current page started loading; 0 before the first page. */
    public long pageStartTime;


    /**
     * 状态栏类型 是否需要状态栏
     */
    public static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    /**
     * With the normal layout, true adds top padding equal to the status bar height to the app bar.
     */
    protected boolean mIsNeedStatusBar = false;


    /**
     * 是否允许返回
     */
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    public static final String EXTRA_CAN_GO_BACK = "can_go_back";
    public String mUrlHtTitle = "";
    /**
     * Stays true only if the URL's canGoBack parameter is not "false" (in any case) and the
     * EXTRA_CAN_GO_BACK argument is not false.
     */
    public boolean mCanGoBack = true;

    /**
     * 控制UC标题栏样式
     */
    public static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    /**
     * 标题栏样式
     */
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    /**
     * 网页标题
     */
    private static final String KEY_HT_TITLE = "htTitle";
    /**
     * Takes 1, 2 or 3 and defaults to 2; a toolbarType URL parameter of 1 to 3 overrides the
     * argument. It is read once when the title observer is built.
     */
    protected int mToolBarType = 2;

    /**
     * 内容容器
     */
    public ViewGroup mContentLayout;

    /**
     * 网络错误提示视图
     */
    public UwsNetStatusErrorView mErrorView;

    /**
     * Created in onViewCreated and cleared in onDestroyView, so title events only work while the
     * view exists.
     */
    private UwsClientTitleObserver mClientTitleObserver;

    /* ****************************** ui ************************** */
    public View mRootView;
    // UC支持自定义toolbar
    public NearAppBarLayout mColorAppBarLayout;
    public NearToolbar mToolbar;
    public View mToolbarDivider;
    public Menu mMenu;
    public MenuItem mMenuItemBack;
    public MenuItem mMenuItemNext;

    /**
     * Stays unset if no WebView was found, and then setForkDark and initDarkMode cannot use it.
     */
    protected UwsWebExtObserver mCoreObserver;

    public boolean isFragmentHide = false;//fragment 是否处于隐藏状态
    /**
     * Captured when the fragment is hidden and written back to the window when it is shown again.
     */
    private boolean isStatusBarTextColorLight = false;//状态条是否是 light

    /**
     * Called after file and content access are disabled, so an override sees those values and may
     * change them.
     */
    protected void setWebViewSettings(WebSettings settings) {
    }

    /**
     * Called only for the normal layout, because it needs mToolbar from that layout.
     */
    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_uws_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        mToolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(item -> {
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
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }


    /******************************生命周期回调************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is created, so getLayoutRes, initLayoutType and onViewCreated read
        // the parsed values. It requires an arguments bundle.
        dealParam();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 网络请求错误处理
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            // If the error view is showing when the configuration changes, the page URL is loaded
            // again.
            startLoad();
        }
    }

    @Override
    public void onDestroyView() {
        if (mErrorView != null) {
            mErrorView.clearClickListener();
        }
        super.onDestroyView();
        // After this, startLoad would fail until a new view is created, because it dereferences
        // mWebView.
        mWebView = null;
        mClientTitleObserver = null;
    }

    @Override
    protected void onCreateView(ViewGroup container, @Nullable Bundle savedInstanceState, ViewReceiver viewReceiver) {
        int layoutRes = getLayoutRes();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the root's layout parameters from XML are not applied here.
        mRootView = inflater.inflate(layoutRes, null);

        initLayoutType();

        // A custom layout without R.id.container gets no content view, so mWebView stays null and
        // the method returns early.
        mContentLayout = mRootView.findViewById(R.id.container);

        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoad();
            }
        });
        View contentView = getContentView();
        if (contentView != null && mContentLayout != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, layoutParams);
            // The default getContentView returns the UwsCheckWebView itself. Any other view is
            // searched for R.id.wv_web.
            if (contentView instanceof UwsCheckWebView) {
                mWebView = (UwsCheckWebView) contentView;
            } else {
                mWebView = contentView.findViewById(R.id.wv_web);
            }
        }

        // Returning here skips the ViewReceiver handoff, the mCoreObserver setup and the settings
        // changes.
        if (mWebView == null) {
            Logger2.error(TAG, "WebView is null, please provide a WebView in method getContentView,"
                    + "if in xml,webview's id must be webView");
            return;
        }
        // The status layer is a new, empty FrameLayout.
        viewReceiver.receiveRoot(mRootView)
                .receiveWebView(mWebView).receiveStatusLayer(new FrameLayout(getActivity()));
        mCoreObserver = new UwsWebExtObserver(this);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        setWebViewSettings(settings);

    }

    /**
     * Example: the web-wrap type with translucent true gives a transparent root and no toolbar
     * setup, so mToolbar, mMenu and the menu items stay null.
     */
    protected void initLayoutType() {
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.nx_back_arrow);
            if (mIsNeedStatusBar) {
                int statusBarHeight = StatusBarHelper.getStatusBarHeight(getActivity());
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }

        if (LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType)) {
            if (mIsTranslucent) {
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is not resumed counts as hidden even when hidden is false.
        if (hidden || !isResumed()) {
            isFragmentHide = true;
            isStatusBarTextColorLight = StatusBarHelper.isStatusBarTextLight(getActivity().getWindow());
        } else {
            isFragmentHide = false;
            StatusBarHelper.setStatusBarTextLight(getActivity().getWindow(),isStatusBarTextColorLight);
            // Assumes mClientTitleObserver exists, which holds only between onViewCreated and
            // onDestroyView.
            mClientTitleObserver.applyPendingEvent();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView, using mToolBarType from dealParam. A
        // setClientTitle call before this point would find the observer null.
        mClientTitleObserver = new UwsClientTitleObserver(this, mToolBarType);
    }

    /**
     * 子类实现自定义布局 若需要自定义布局，请参考uws_frament_uc_web_wrap.xml
     */
    @LayoutRes
    protected int getLayoutRes() {
        // getLayoutRes sets the layout type from getLayoutType(), which returns the type read
        // from the arguments in dealParam unless a subclass overrides it.
        // initLayoutType runs after this and sees only this value.
        mLayoutType = getLayoutType();
        int res;
        // Example: "layout_type_web_wrap_content" selects the wrap layout. Any other string,
        // including "LAYOUT_TYPE_NORMAL" in upper case, selects the default layout.
        switch (mLayoutType) {
            case LAYOUT_TYPE_WEB_WRAP:
                res = R.layout.uws_frament_uc_web_wrap;
                break;
            case LAYOUT_TYPE_NORMAL:
                res = R.layout.uws_fragment_uc_webext;
                break;
            default:
                res = R.layout.uws_fragment_uc_webext;
                break;
        }
        return res;
    }

    /**
     * 子类实现自定义布局 若需要自定义布局，请参考uws_frament_uc_web_wrap.xml
     *
     * @return string LAYOUT_TYPE_NORMAL or LAYOUT_TYPE_WEB_WRAP or 自定义
     */
    protected String getLayoutType() {
        return mLayoutType;
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        UwsChromeClient chromeClient = onCreateUcWebChromeClient();
        // A null from the subclass hook falls back to a default UwsChromeClient bound to this
        // fragment.
        return chromeClient == null ? new UwsChromeClient(this) : chromeClient;
    }

    protected UwsChromeClient onCreateUcWebChromeClient() {
        return null;
    }

    @Override
    protected @NonNull
    WebProViewClient onCreateWebViewClient() {
        UwsWebViewClient viewClient = onCreateUcWebViewClient();
        // Same fallback as the chrome client: a null from the hook produces a default
        // UwsWebViewClient.
        return viewClient == null ? new UwsWebViewClient(this) : viewClient;
    }

    protected UwsWebViewClient onCreateUcWebViewClient() {
        return null;
    }

    /**
     * 子类实现自定义布局
     *
     * @return 返回一个含有WebView的View
     */
    protected View getContentView() {
        WebView webView = null;
        // A failure to construct the WebView is logged and gives a null return, which leaves
        // mWebView null in onCreateView.
        try {
            webView = new UwsCheckWebView(getActivity());
        } catch (Exception e) {
            Logger2.error(TAG, "getContentView error! " + e.getMessage());
        }

        if (webView == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        return webView;

    }

    /**
     * 处理传递的参数[只在创建时]
     */
    protected void dealParam() {
        // Each key falls back to a default: not translucent, normal layout, default loading,
        // toolbar type 2, no status bar padding.
        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments().getString(EXTRA_LAYOUT_TYPE_KEY,
                LAYOUT_TYPE_NORMAL);
        mIsLoadingDefault = getArguments().getBoolean(EXTRA_LOADING_DEFAULT, true);
        mToolBarType = getArguments().getInt(EXTRA_TOOLBAR_TYPE, 2);
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);

        String url = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            WebProUrlWrapper webProUrlWrapper = WebProUrlWrapper.parse(url);
            mUrlHtTitle = webProUrlWrapper.getQueryParameter(KEY_HT_TITLE);
            // Example: "?canGoBack=FALSE" gives false. If the parameter is absent, the comparison
            // fails and the value is true.
            mCanGoBack = !("false").equalsIgnoreCase(webProUrlWrapper.getQueryParameter(KEY_CAN_GO_BACK));

            String toolbarTypeStr = webProUrlWrapper.getQueryParameter(KEY_TOOLBAR_TYPE);
            // Any other value, or none, keeps the toolbar type taken from the arguments.
            if ("1".equalsIgnoreCase(toolbarTypeStr)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(toolbarTypeStr)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(toolbarTypeStr)) {
                mToolBarType = 3;
            }
        }
        // The argument is read only when the URL did not already disable going back, so either
        // source can disable it but neither can re-enable it.
        if (mCanGoBack) {
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    public boolean initDarkMode(String url) {
        // Needs mCoreObserver, so call it only after onCreateView has found a WebView.
        return mCoreObserver.applyDarkModeFromUrl(mWebView, url);
    }


    /**
     * 刷新
     */
    @Override
    public void refresh(JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        if (mWebView != null) {
            mWebView.reload();
        }
        // Success is reported even when there is no WebView to reload.
        JsApiResponse.invokeSuccess(iJsApiCallback);
    }

    /**
     * 处理导航栏
     */
    @Override
    public void setClientTitle(JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        // The event is parsed with the current WebView, then the title observer applies it.
        UwsJSSetClientTitleEvent uwsEvent = UwsJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, jsApiObject.asObject());
        mClientTitleObserver.setClientTitle(uwsEvent);
        JsApiResponse.invokeSuccess(iJsApiCallback);
    }


    /**
     * 页面加载完成时，若错误视图正在显示则将其隐藏
     *
     * @param jsApiObject
     * @param iJsApiCallback
     */
    @Override
    public void onDomLoadFinish(JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        // Hides the error view only if it is showing. Success is reported either way.
        if (mErrorView != null && mErrorView.isShowing()) {
            mErrorView.hide();
        }
        JsApiResponse.invokeSuccess(iJsApiCallback);
    }


    protected void startLoad() {
        // Needs a non-null mWebView. It loads whatever getUri returns from the base fragment.
        mWebView.loadUrl(getUri().toString());
    }

    /**
     * web巡查信息
     */
    @Override
    public JSONObject getVisibleInfo() {
        JSONObject visibleInfo = super.getVisibleInfo();
        // visible needs both a root view and isTop(). rootVisible checks only the root view's own
        // visibility flag.
        boolean visible = mRootView != null && isTop();
        boolean rootViewVisible = (mRootView != null && mRootView.getVisibility() == View.VISIBLE);
        try {
            visibleInfo.put("visible", visible);
            visibleInfo.put("rootVisible", rootViewVisible);
        } catch (JSONException e) {
            // A put failure is only logged, and the info returned may lack the fields added here.
            Logger2.error(TAG, "getVisibleInfo failed! " + e.getMessage());
        }
        return visibleInfo;

    }

    protected void setTranslucent(boolean translucent) {
        // Only stores the flag. The background changes only if this is set before onCreateView
        // runs initLayoutType.
        this.mIsTranslucent = translucent;
    }
}
