/*
 * Hosts the credits market web page in a WebView and drives navigation between stacked
 * CreditMarketNewActivity screens. dealParam works out the page type and URL from the arguments;
 * onViewCreated then may ask for location permission, checks the network and loads the page.
 * Special markers inside URLs the page navigates to are caught in handleLoginUrl and turned into
 * native actions: closing screens, opening a new screen, or sending a refresh URL back to the
 * parent through the activity result. The static instanceStack of CreditMarketNewActivity is
 * shared state that handleBack, popAllActivities and notifyStackActivities read and pop. On resume
 * the page is reloaded, redirected or told through JavaScript that a child screen has closed.
 */
package com.platform.usercenter.credits.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.os.VersionUtils;
import com.jalrovik.helper.UrlOpener;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.track.PageTrack;
import com.jalrovik.url.CreditUrls;
import com.jalrovik.util.StringUtils2;
import com.heytap.webpro.core.WebChromeClient;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.usercenter.credits.ui.observer.CreditMarketDialogObserver;
import com.platform.usercenter.credits.widget.webview.JSFinishAllEvent;
import com.platform.usercenter.uws.view.web_client.UwsChromeClient;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageTrack(ignore = true, pageType = "native_webview")
@Route(path = "/Credit/homeTab")
public class CreditMarketFragment extends CreditWebExtFragment {
    /**
     * Registered in onCreate, because activity-result launchers must be registered before the
     * fragment is started.
     */
    private ActivityResultLauncher permissionLauncher;
    /**
     * True until the first startLoad. While true, resolveUrl expands "redirect" URLs and startLoad
     * uses a plain loadUrl.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, the next resume reloads the page once and skips the redirect and JavaScript
     * notice; the flag is then cleared.
     */
    protected Boolean needReload = false;
    /**
     * A resume calls jumpToNewActivity only when both this and redirectOnResume are true.
     */
    protected Boolean pendingRedirect = false;
    protected boolean redirectOnResume = false;
    /**
     * Empty until dealParam sets it. "page_type_vip_tab" selects the VIP URL, and
     * "page_type_default" turns on the result-URL reload in onActivityResult.
     */
    protected String pageType = "";

    /**
     * Pages that ask for a new window are handed to UrlOpener instead of getting a child WebView;
     * an empty URL is ignored.
     */
    protected UwsChromeClient webClient = new UwsChromeClient(this) {
        @Override
        protected void onOpenNewWebView(WebView view, String url) {
            if (StringUtils2.isEmpty(url)) {
                return;
            }
            UrlOpener.open(getContext(), url);
        }


    };

    /**
     * A null bundle becomes an empty one, so getArguments is non-null later; dealParam and
     * onViewCreated stop early when the arguments are null.
     */
    public static CreditMarketFragment newInstance2(Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        CreditMarketFragment fragment = new CreditMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onResume and from onHiddenChanged(false), so a tab that becomes visible again is
     * refreshed just like a resumed screen.
     */
    private void refreshOnResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }

        if (needReload) {
            mWebView.reload();
            needReload = false;
        } else {
            if (pendingRedirect && redirectOnResume) {
                jumpToNewActivity();
            }

            notifyNewOpenBack();
        }
    }

    /**
     * With no network the error view is shown and nothing is loaded; loading does not retry by
     * itself later.
     */
    private void checkNetAndLoad() {
        if (!NetworkUtils2.isNetworkAvailable(AppContext.context)) {
            mErrorView.showError(false, 3);
        } else {
            startLoad();
        }
    }

    /**
     * The flag is true when any requested permission was granted, but loading goes ahead either
     * way.
     */
    private void onPermissionResult(Boolean result) {
        checkNetAndLoad();
    }

    /**
     * Clears fromPush, then starts a fresh screen flagged as from-push and first-load with request
     * code stackLimit. It finishes the host, and the zero transition stops the swap from
     * animating.
     */
    private void jumpToNewActivity() {
        fromPush = false;

        Intent intent = new Intent();
        intent.setClass(getContext(), CreditMarketNewActivity.class);
        intent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, CreditMarketNewActivity.stackLimit);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Location is requested only when the arguments carry no "url", meaning the default page. On
     * Android 12 and up coarse location is requested together with fine, so the user can pick
     * approximate location. If launch throws, loading continues without the request.
     */
    private void requestPermissionsAndLoad() {
        if (BuildFlags.skipLocationRequest) {
            checkNetAndLoad();
            return;
        }

        if (TextUtils.isEmpty(getArguments().getString("url"))) {
            try {
                String[] requestPermissions = VersionUtils.isAtLeastS() ?
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION} :
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                //查定位权限
                permissionLauncher.launch(requestPermissions);
            } catch (Exception e) {
                Logger2.w("CreditMarketFragment", e.getMessage());
                checkNetAndLoad();
            }
        } else {
            checkNetAndLoad();
        }
    }

    /**
     * An empty URL falls back to defaultUrl. Only on the first load does a URL starting with
     * "redirect", in any letter case (for example "Redirect..."), go through
     * CreditUrls.resolveRedirectUrl; every other URL is returned unchanged.
     */
    private String resolveUrl(@Nullable String url) {

        if (TextUtils.isEmpty(url)) {
            return defaultUrl();
        }

        if (isFirstLoad) {
            return url.toLowerCase().startsWith("redirect") ? CreditUrls.resolveRedirectUrl(url) : url;
        } else {
            return url;
        }
    }

    private String defaultUrl() {
        if (pageType.equals("page_type_vip_tab")) {
            return CreditUrls.vipTabUrl();
        } else {
            return CreditUrls.defaultMarketUrl();
        }
    }

    protected void startInitialLoad() {
        requestPermissionsAndLoad();
    }

    /**
     * Same as jumpToNewActivity except that it neither marks the new screen as from-push nor
     * clears fromPush.
     */
    protected void openNewActivityAndFinish() {
        Intent intent = new Intent();
        intent.setClass(getContext(), CreditMarketNewActivity.class);
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, CreditMarketNewActivity.stackLimit);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Flags every stacked screen except the host for reload, matching the host by hashCode.
     */
    public void notifyStackActivities(Stack<CreditMarketNewActivity> instanceStack) {
        if (instanceStack == null) {
            return;
        }

        int size = instanceStack.size();
        for (int i = 0; i < size; i++) {
            if (instanceStack.get(i).hashCode() != getActivity().hashCode()) {
                instanceStack.get(i).setNeedReload(true);
            }
        }
    }

    /**
     * Without arguments it returns before super.dealParam, leaving pageUrl and pageType untouched.
     * It clears autoLoad because loading here starts from startInitialLoad in onViewCreated.
     * Because isFirstLoad is still true at this point, resolveUrl expands a redirect URL.
     */
    @Override
    protected void dealParam() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        super.dealParam();
        pageType = arguments.getString("page_type_key");
        if (TextUtils.isEmpty(pageType)) {
            pageType = "page_type_default";
        }
        autoLoad = false;

        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = defaultUrl();
        }
        pageUrl = resolveUrl(pageUrl);
    }

    /**
     * Inside CreditMarketNewActivity the page always counts as top; as a tab it counts only while
     * visible to the user.
     */
    @Override
    public boolean isTop() {
        if (getActivity() instanceof CreditMarketNewActivity) {
            return true;
        } else {
            return getUserVisibleHint();
        }
    }

    /**
     * A child started with request code stackLimit replies with result code stackLimit on a
     * "dbbackrefresh" URL, so the codes match and its "url" extra is loaded here. Null data throws
     * and is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageType.equals("page_type_default") && resultCode == requestCode) {
            try {
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    pageUrl = url;
                    mWebView.loadUrl(url);
                }
            } catch (Exception exception) {
                Logger2.e("CreditMarketFragment",exception);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the permission launcher is registered and before any view or load
        // work starts.
        DiInitializer.init();

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionResult(result.containsValue(Boolean.TRUE)));
    }

    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        return webClient;
    }

    /**
     * Unregistered before super.onDestroy; registration happens in onViewCreated.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts only on market-type events, and only when hosted by CreditMarketNewActivity: it clears
     * the shared stack and then finishes the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishAll(JSFinishAllEvent event) {
        if (JSFinishAllEvent.TYPE_CREDIT_MARKET.equals(event.type)) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof CreditMarketNewActivity) {
                CreditMarketNewActivity.clearStack();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * The WebView is paused and its memory freed on every stop; refreshOnResume resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.freeMemory();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second registration when the view is recreated while the fragment
        // instance is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final Bundle args = getArguments();
        if (args == null) {
            return;
        }

        startInitialLoad();
    }


    /**
     * Returning false lets the WebView load the URL; true means it was handled here. Order matters
     * because the checks use contains: "dbbackrootrefresh" holds "dbbackroot" and "dbback", and
     * "dbbackrefresh" holds "dbback", so the longer markers are tested first. For example
     * "x?dbbackrefresh" sets result stackLimit with url "x?none" and finishes. An "autologin" URL
     * with more than one stacked screen marks the others for reload and still loads.
     */
    @Override
    protected boolean handleLoginUrl(WebView view, String url) {
        if (pageUrl.equals(url)) {
            return false;
        }

        Stack<CreditMarketNewActivity> instanceStack = CreditMarketNewActivity.instanceStack;
        if (url.contains("dbbackrefresh")) {
            String refreshUrl = url.replace("dbbackrefresh", "none");
            Intent intent = new Intent();
            intent.putExtra("url", refreshUrl);
            getActivity().setResult(CreditMarketNewActivity.stackLimit, intent);
            getActivity().finish();
            return true;
        } else if (url.contains("dbbackrootrefresh")) {
            url = url.replace("dbbackrootrefresh", "none");
            handleBack();
            return true;
        } else if (url.contains("dbbackroot")) {
            url = url.replace("dbbackroot", "none");
            handleBack();
            return true;
        } else if (url.contains("autologin") && instanceStack != null && instanceStack.size() > 1) {
            notifyStackActivities(instanceStack);
            return false;
        } else if (url.contains("dbback")) {
            url = url.replace("dbback", "none");
            getActivity().finish();
            return true;
        } else if (url.contains("dbnewopen")) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CreditMarketNewActivity.class);
            intent.putExtra("url", url.replace("dbnewopen", "none"));
            startActivityForResult(intent, CreditMarketNewActivity.stackLimit);
            return true;
        } else {
            return super.handleLoginUrl(view, url);
        }
    }

    /**
     * The first call loads pageUrl directly; later calls go through checkAndLoadUrl with this
     * fragment's hashCode. Each call adds another CreditMarketDialogObserver to the lifecycle.
     */
    @Override
    protected void startLoad() {
        if (mWebView == null) {
            return;
        }
        Logger2.i("CreditMarketFragment", "mIsFirstLoad=" + isFirstLoad);
        if (isFirstLoad) {
            isFirstLoad = false;
            mWebView.loadUrl(pageUrl);
        } else {
            checkAndLoadUrl(pageUrl, hashCode(), webViewClient);
        }

        LifecycleObserver observer = new CreditMarketDialogObserver(getActivity());
        getLifecycle().addObserver(observer);
    }

    /**
     * When the host is the only stacked screen, it is replaced by a fresh first-load screen.
     * Otherwise the bottom screen at index 0 is marked for a pending redirect and every screen
     * above it is popped.
     */
    protected void handleBack() {
        if (getActivity() instanceof CreditMarketNewActivity) {
            Stack<CreditMarketNewActivity> instanceStack = CreditMarketNewActivity.instanceStack;
            if (instanceStack == null) {
                return;
            }

            if (instanceStack.size() == 1) {
                openNewActivityAndFinish();
            } else {
                CreditMarketNewActivity bottomActivity = instanceStack.get(0);
                bottomActivity.setPendingRedirect(true);
                popAllActivities();
            }
        }
    }

    /**
     * Calls the page's onDBNewOpenBack only if the page defines it. On KitKat and later
     * evaluateJavascript is used; on older versions a javascript: URL is posted to the main
     * thread.
     */
    protected void notifyNewOpenBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.w("CreditMarketFragment", "onReceiveValue value = " + value);
                }
            });
        } else {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
                }
            });
        }
    }


    /**
     * Pops size minus one screens from the top, so only index 0 survives; for example, a size of 3
     * finishes the top two, which can include the host itself.
     */
    public void popAllActivities() {
        if (getActivity() instanceof CreditMarketNewActivity) {
            Stack<CreditMarketNewActivity> instanceStack = CreditMarketNewActivity.instanceStack;
            if (instanceStack == null) {
                return;
            }

            int size = instanceStack.size();
            for (int i = 0; i < size - 1; i++) {
                CreditMarketNewActivity subActivity = instanceStack.pop();
                subActivity.finish();
            }
        }
    }
}
