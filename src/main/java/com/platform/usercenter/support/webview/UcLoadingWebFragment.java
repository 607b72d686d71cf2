/*
 * Hosts a web page inside UcLoadingWebActivity and decides where the page's navigations go.
 * initView registers JavaScript-callable native classes, but only when the activity stack holds a
 * single entry, and styles the title bar and error panel from the activity's fields. onPageLoaded
 * and the chrome client's onReceivedTitle keep the title in step with the page. A navigation not
 * marked to load in place is wrapped in a UrlLauncher and posted with a 200 ms delay. The launcher
 * opens http(s) links in a new activity and resolves other schemes to an app, asking the user
 * first unless that app is a system app or in the trusted list. The chrome client also runs
 * prompt-based bridge calls, picks images and shows fullscreen video.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.blur.AlertDialogBuilder;
import androidx.core.content.ContextCompat;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.avatar.DialogClickListener;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.util.StringUtil;
import com.heytap.usercenter.R;
import com.platform.account.api.IWebViewProvider;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.webvideo.WebVideoControllerImpl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * mActivity is set in onAttach, and the other callbacks dereference it without null checks, so
 * they rely on attachment having happened first.
 */
public class UcLoadingWebFragment extends WebViewFragment {


    /**
     * 精简模式：不处理标题栏以及网络异常面板顶部的高度
     */
    public static boolean simpleMode;

    /*
    Activity
     */
    public UcLoadingWebActivity mActivity;
    /*
    下一个 待启动的 URL
     */
    public UrlLauncher nextUrl;


    /**
     * Extends the base setup with default caching, the scroll listener, bridge registration and
     * title bar styling; webSettings and webView are checked because the base class may leave them
     * unset.
     */
    @Override
    public final void initView(View view) {
        super.initView(view);
        if (null != webSettings) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if (null != webView) {
            webView.setOnScrollListener(new ScrollListenerImpl(this));
        }

        // Registration and inject run only for the first page in the activity's stack, so web
        // pages opened on top of it do not repeat them.
        if (mActivity.activityStack.size() == 1) {
            //1.基类方法
            NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
            //2.业务方法
            String[] clazz = new String[]{"com.platform.usercenter.support.js.LoanMarketNativeMethod",
                    "com.platform.usercenter.support.js.RechargeNativeMethod",
                    Data2JSMethod.class.getName()};
            // Business classes are looked up by name, so a missing one is logged and skipped
            // instead of failing the screen; the loop variable named error holds a class name, not
            // an error.
            for (String error : clazz) {
                try {
                    Class<?> cl = Class.forName(error);
                    NativeMethodInjectHelper.getInstance().clazz(cl);
                } catch (ClassNotFoundException e) {
                    Logger2.printException(e);
                    Logger2.error("UcLoadingWebFragment",
                            "error: " + e.getMessage());

                    // When the name lookup fails for the recharge class, that class is registered
                    // through its direct reference instead.
                    if (!TextUtils.isEmpty(e.getMessage())
                            && e.getMessage().contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                        NativeMethodInjectHelper.getInstance().clazz(RechargeNativeMethod.class);
                    }

                }
            }

            //3.JSBridge初始化
            NativeMethodInjectHelper.getInstance().inject();
        }
        // In simple mode the title bar is left as it is and the error panel only gets a background
        // colour.
        if (!simpleMode) {
            if (mActivity.immersive) {
                // The error panel is padded below the status bar plus a 48 dp bar, e.g. a 72 px
                // status bar and a 144 px bar give 216 px of top padding.
                errorView.setPaddingTop(NavigationBarUtils.getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_48_dp));
            }

            if (this.mActivity.appBarLayout == null) {
                Logger2.error("UcLoadingWebFragment", "mActivity.mColorAppBarLayout is null");
            } else {
                UcLoadingWebActivity mUCWebViewActivity = mActivity;
                // The visibility flag is applied first and toolbarType may then override it, since
                // type 2 makes the bar visible again.
                if (!mUCWebViewActivity.isToolbarVisible) {
                    mUCWebViewActivity.appBarLayout.setVisibility(View.GONE);
                }

                // Type 1 hides the bar, 2 shows it with the panel colour on bar and status bar, 3
                // makes it transparent; any other type gets the panel colour only when the layout
                // is not immersive.
                if (mUCWebViewActivity.toolbarType == 1) {//隐藏
                    mUCWebViewActivity.appBarLayout.setVisibility(View.GONE);
                } else if (mUCWebViewActivity.toolbarType == 2) {//展示
                    mUCWebViewActivity.appBarLayout.setVisibility(View.VISIBLE);
                    Window mWindow = mUCWebViewActivity.getWindow();
                    mWindow.setStatusBarColor(ContextCompat.getColor(mUCWebViewActivity, R.color.ac_color_panel_global_bg));
                    mUCWebViewActivity.appBarLayout.setBackgroundColor(ContextCompat.getColor(mUCWebViewActivity, R.color.ac_color_panel_global_bg));
                } else if (mUCWebViewActivity.toolbarType == 3) {//全透明
                    mUCWebViewActivity.appBarLayout.setBackgroundColor(ContextCompat.getColor(mUCWebViewActivity, R.color.ac_transparent));
                } else if (!mUCWebViewActivity.immersive) {
                    mUCWebViewActivity.appBarLayout.setBackgroundColor(ContextCompat.getColor(mUCWebViewActivity, R.color.ac_color_panel_global_bg));
                    Window mWindow = mUCWebViewActivity.getWindow();
                    mWindow.setStatusBarColor(ContextCompat.getColor(mUCWebViewActivity, R.color.ac_color_panel_global_bg));
                }

                // A hybrid title set on the activity takes priority here; with an empty one,
                // onReceivedTitle may fill the title from the page.
                if (!"".equals(mUCWebViewActivity.htTitle)) {
                    this.mActivity.toolbar.setTitle(mUCWebViewActivity.htTitle);
                }
            }
        } else {
            errorView.setBackgroundResource(R.color.ac_color_panel_global_bg);
        }
    }

    /**
     * The isAdded check stops the title styling from touching the activity once the fragment is
     * detached.
     */
    @Override
    public final void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        if (!isAdded()) {
            return;
        }

        ActionBar actionBar = mActivity.getSupportActionBar();
        mActivity.getWindow();

        // Colours sent by the page through a JSClientTitleEvent are reapplied only for a visible
        // toolbar in immersive mode.
        if (mActivity.isToolbarVisible) {
            if (mActivity.immersive) {
                //判断H5是否传递了颜色信息
                JSClientTitleEvent titleEvent = mActivity.titleEvent;

                if (titleEvent != null) {
                    mActivity.applyTitleStyle(actionBar, titleEvent.titleColor, titleEvent.statusbarTint, titleEvent.homeAsUpIndicator);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a UcLoadingWebActivity; any other
        // host throws ClassCastException.
        mActivity = (UcLoadingWebActivity) activity;
    }


    @Override
    public final void onDestroy() {
        // Removes a launch still waiting on the handler, so a URL posted just before the screen
        // closes does not open a page afterwards.
        if (null != delayHandler && null != nextUrl) {
            delayHandler.removeCallbacks(nextUrl);
        }
        super.onDestroy();
    }

    /**
     * URL加载处理
     */
    @Override
    public final void handleUrlLoading(WebView view, String url) {
        // URLs carrying LoadInCurrentPage=true stay in this web view and recompute the activity's
        // back-key interception; every other URL is handed to a UrlLauncher.
        if ((!TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true"))) {
            mActivity.interceptBack = mActivity.isInterruptKeyEnabled(url);
            super.handleUrlLoading(view, url);
        } else {
            Context context = view.getContext();
            //重置延缓加载
            if (null != nextUrl) {
                delayHandler.removeCallbacks(nextUrl);
            }
            // Code 1103 makes an http(s) page open for result so the caller can react on return;
            // 1101 is a plain start.
            if (mActivity.refreshOnBack) {
                nextUrl = new UrlLauncher(context, url, 1103);
            } else {
                nextUrl = new UrlLauncher(context, url, 1101);
            }
            delayHandler.postDelayed(nextUrl, 200);
        }
    }


    @Override
    public final WebChromeClient createChromeClient() {
        return new JsBridgeWebChromeClient() {

            private WebVideoControllerImpl videoController;

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is confirmed at once so the page's prompt call returns; the message
                // is treated as a bridge call and never shown to the user.
                result.confirm();
                Logger2.debug(message);
                if (webView == null) {
                    return true;
                }

                String params = webView.getUrl();
                // The trust check uses the web view's current URL, not the url argument of the
                // prompt, and the bridge call runs only if the provider accepts it.
                if (((IWebViewProvider) FindPhoneCallbacks.navigateByPath("")).isTrustedUrl(view.getContext(), params)) {
                    JsCallJava.newInstance().call(view, mActivity.handler, message);
                }

                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept on the activity so the result for request 10000 can be
                // handed back to the page; fileChooserParams are ignored and only openable images
                // are offered.
                mActivity.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                        10000);
                return true;
            }

            @Override
            public void onHideCustomView() {
                if (videoController != null) {
                    videoController.exitFullscreen();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The controller is created on the first fullscreen request and reused for later
                // ones.
                if (videoController == null) {
                    videoController = new WebVideoControllerImpl(UcLoadingWebFragment.this, webView);
                }

                // 进入全屏：横屏并将视频视图放入全屏容器
                WebVideoControllerImpl controller = videoController;
                Activity activity = controller.activity;
                // If the activity is gone or finishing, or the controller has no web view, nothing
                // changes and the callback is not stored.
                if (activity != null && !activity.isFinishing() && controller.webView != null) {
                    // The current orientation is saved on the controller before landscape and the
                    // fullscreen window flag are forced.
                    controller.originalOrientation = controller.activity.getRequestedOrientation();
                    controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    controller.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // The container is reused across fullscreen sessions: old views are cleared,
                    // and it is added to the content frame only when it has no parent, so it is
                    // never added twice.
                    if (controller.customViewContainer == null) {
                        controller.customViewContainer = new FrameLayout(controller.activity);
                    } else {
                        controller.customViewContainer.removeAllViews();
                    }
                    controller.customViewContainer.setBackgroundColor(Color.BLACK);
                    if (controller.customViewContainer.getParent() == null) {
                        ((FrameLayout) controller.activity.findViewById(android.R.id.content))
                                .addView(controller.customViewContainer, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    controller.customViewContainer.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // While the video fills the screen, the controller's back callback is enabled
                    // and the web view is hidden; the stored callback is kept for leaving
                    // fullscreen.
                    controller.backCallback.setEnabled(true);
                    controller.webView.setVisibility(View.GONE);
                    controller.customViewCallback = callback;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the activity has no hybrid title and the page
                // title is not empty.
                if (("").equals(mActivity.htTitle) && !StringUtil.isEmptyString(title)) {
                    try {
                        URL url = new URL(view.getUrl());
                        //这里如果完全走完会出现加载网页的url的的地址， 不应该显示， 所以做屏蔽处理
                        if (title.contains(url.getHost()) && title.contains(url.getPath())) {
                            return;
                        }
                    } catch (MalformedURLException e) {
                        Logger2.printException(e);
                    }
                    // hybird没有设置title, 才使用网页标题
                    if (("").equals(mActivity.htTitle) && !mActivity.panelMode) {
                        mActivity.toolbar.setTitle(title);
                    }
                }
            }
        };
    }
    /**
     * 延迟加载URL：网页在新页面打开，其他scheme跳转到外部应用
     */
    /** Lets the web view drive the title bar of this fragment's screen as the page scrolls. */
    public static final class ScrollListenerImpl implements TimeoutCheckWebView.ScrollListener {
        /**
         * initView creates one of these for each fragment and installs it on the web view.
         */
        public final UcLoadingWebFragment fragment;

        public ScrollListenerImpl(UcLoadingWebFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * handleUrlLoading posts this Runnable; run chooses the target by URL scheme and either starts
     * it directly or asks the user first.
     */
    public static final class UrlLauncher implements Runnable {

        /**
         * 无需确认即可直接打开的应用包名
         */
        public static final List<String> trustedPackages = Arrays.asList(
                "com.nearme.atlas",
                XorStrings.xorDecode(""),
                "com.jalrovik.wallet",
                XorStrings.xorDecode(""),
                "com.tencent.mm");

        /**
         * 从其他地方跳转回来的关键字检测
         */
        public String backToKeyword;


        public final String url;
        public final Context context;
        /**
         * 1101: 普通的跳转请求
         * 1103: 后退刷新
         */
        public final int requestCode;

        /**
         * Used by handleUrlLoading; backToKeyword stays null here, so no back_to_keyword extra is
         * added.
         */
        public UrlLauncher(final Context context, final String url, final int flag) {
            this.url = url;
            this.context = context;
            this.requestCode = flag;
        }
        /**
         * 加载URL到新页面
         *
         * @param url 要打开的URL
         * @param flag 标志
         */
        public UrlLauncher(final Context context, final String url, final int flag,final String backwordKeyword) {
            this.url = url;
            this.context = context;
            this.requestCode = flag;
            // The keyword is passed on as the back_to_keyword extra, and only for http(s) URLs.
            this.backToKeyword = backwordKeyword;
        }

        @SuppressLint({"InlinedApi"})
        @Override
        public void run() {
            // A null or empty URL is ignored.
            if (TextUtils.isEmpty(this.url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Web URLs open in a new UcLoadingWebActivity; startActivityForResult is used only for
            // 1103 with an Activity context, otherwise it is a plain start.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                final Intent intent = new Intent(this.context, UcLoadingWebActivity.class);
                intent.putExtra("extra_url", this.url);
                if (!TextUtils.isEmpty(backToKeyword)) {
                    intent.putExtra("back_to_keyword", backToKeyword);
                }
                if ((1103 == this.requestCode)
                        && (this.context instanceof Activity)) {
                    ((Activity) this.context).startActivityForResult(intent, 1103);
                } else {
                    this.context.startActivity(intent);
                }
                return;
            }
            Intent intent;
            try {
                // Other schemes are parsed as intent URIs; the browsable category and the cleared
                // component and selector make resolution implicit, and the URI grant flags are
                // removed from the intent.
                intent = Intent.parseUri(this.url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // When nothing resolves, the method returns here without trying the ACTION_VIEW
                // route below.
                ActivityInfo activityInfo = intent.resolveActivityInfo(this.context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null) {
                    // System apps and the listed packages launch directly; any other app needs
                    // confirmation in showOpenDialog.
                    if (((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                            || trustedPackages.contains(activityInfo.applicationInfo.packageName)) {
                        this.launchApp(intent, activityInfo.applicationInfo);
                    } else {
                        this.showOpenDialog(intent, activityInfo);
                    }
                }
                return;
            } catch (final Exception exc) {
                // Any exception in the intent-URI route is logged and the URL is retried as an
                // ACTION_VIEW intent under the same system-or-listed rule.
                Logger2.printException(exc);
            }

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (activityInfo != null) {
                if (((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                        || trustedPackages.contains(activityInfo.applicationInfo.packageName)) {
                    context.startActivity(intent);
                } else {
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(context.getString(R.string.ac_string_web_page_open, context.getPackageManager().getApplicationLabel(activityInfo.applicationInfo)));
                    // On confirmation this route starts the intent through IntentClickListener, so
                    // launchApp's category step is not applied.
                    alertDialogBuilder.setPositiveButton(context.getString(R.string.ac_string_common_need_perssion_dialog_allow), new IntentClickListener(this, intent));
                    alertDialogBuilder.setNegativeButton(context.getString(R.string.ac_string_ui_cancel), new DialogClickListener(1));
                    // The dialog is shown only while the Activity context is not finishing.
                    if (!((Activity) context).isFinishing()) {
                        alertDialogBuilder.show();
                    }
                }
            }
        }

        /**
         * Asks the user to confirm, naming the resolved app's label in the title; confirming
         * dismisses the dialog and goes through launchApp.
         */
        public final void showOpenDialog(final Intent intent, final ActivityInfo activityInfo) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.context);
            alertDialogBuilder.setTitle(this.context.getString(R.string.ac_string_web_page_open, this.context.getPackageManager().getApplicationLabel(activityInfo.applicationInfo)));
            alertDialogBuilder.setPositiveButton(this.context.getString(R.string.ac_string_common_need_perssion_dialog_allow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    if (activityInfo.applicationInfo != null) {
                        launchApp(intent, activityInfo.applicationInfo);
                    }
                }
            });
            alertDialogBuilder.setNegativeButton(this.context.getString(R.string.ac_string_ui_cancel), new DialogClickListener(1));
            if (!((Activity) this.context).isFinishing()) {
                alertDialogBuilder.show();
            }
        }

        public final void launchApp(final Intent intent, final ApplicationInfo applicationInfo) {
            Logger2.info("" + applicationInfo.packageName);
            // The provider is fetched through ARouter for each launch and decides below whether a
            // system app is trusted.
            IWebViewProvider provider = (IWebViewProvider) ARouter.getInstance().build("").navigation();
            // 系统应用未通过校验时添加自定义category
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                    && !provider.isTrustedPackage(context, applicationInfo.packageName)) {
                intent.addCategory("com.usercenter.category.startactivity");
            }

            // Component and selector are cleared so the intent is resolved implicitly and the
            // added category counts.
            intent.setComponent(null);
            intent.setSelector(null);
            // With an Activity context, startActivityIfNeeded with code -1 starts nothing when
            // that activity would handle the intent itself; other contexts start the intent
            // normally.
            if (this.context instanceof Activity) {
                ((Activity) this.context).startActivityIfNeeded(intent, -1);
            } else {
                this.context.startActivity(intent);
            }
        }
    }
}
