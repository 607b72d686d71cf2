/*
 * A web fragment that reads page options from its arguments and from the original URI's query,
 * routes back navigation through JavaScript, and coordinates with a stacking fragment host.
 * onAttach captures the host when the context is a WebProActivity. onCreateView parses the URL,
 * background, back-interception flag, toolbar type, font scale and background color, and
 * onViewCreated registers a local receiver and installs the back handlers. When a fragment is
 * destroyed it broadcasts an exit event, and the fragment now on top answers by calling JS
 * onResume and restoring its status bar mode and any pending title. The JS "open" API hands
 * network URIs to FragmentFunction, which either pushes onto the same host or routes elsewhere.
 */
package com.heytap.vip.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.ui.StatusBarUtil;
import com.heytap.vip.sdk.R;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.core.IFragmentHost;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.core.WebProActivity;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment;
import com.vip.VipClientTitleEvent;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 主要扩展了标题，Menu，修复不同状态栏下的颜色
 */
@Keep
public class VipWebFragment extends BizUwsWebExtFragment {
    public static final String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";
    public static final String ACTION_FRAGMENT_DEAL = "com.usercenter.action.fragment.deal";
    public static final String TAG = "BaseVipWebExtFragment";

    /**
     * Comes from EXTRA_URI and is the fallback source of every page option, as well as the only
     * source of the URI back-intercept flags.
     */
    public Uri mUriOrginal;
    /**
     * Set from the URI at creation and overwritten by JS setPageConfig. When true, the back key
     * and toolbar navigation call JS "prevExit" instead of leaving.
     */
    public boolean mIsInterceptBack = false;
    public boolean mIsStatusBarLightMode = true;
    /**
     * Set only when the attached context is a WebProActivity. While null, the fragment counts as
     * top and the close and navigation paths that need a host do nothing.
     */
    public SoftReference<IFragmentHost> mFragmentHost;
    public LocalBroadcastManager mLocalBroadcastManager;
    public LocalExitReceiver mLocalReceiver;
    /**
     * A setTitle request that arrived while this fragment was not on top, replayed by
     * refreshCurrentView.
     */
    public VipClientTitleEvent mVipClientTitleEvent;
    /**
     * Taken from the "url" argument, or else from the original URI.
     */
    public String mUrlString;

    @Override
    public void onCreateView(ViewGroup popup, Bundle arguments, ViewReceiver viewReceiver) {
        super.onCreateView(popup, arguments, viewReceiver);
        Logger2.info(TAG, "onCreateView");
        // Any exception in one parsing step is logged and skips the steps after it.
        dealArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated url = " + mUrlString);
        //关闭浏览器回弹效果
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(this::onBackClicked);
        }
        registerDealBroadcast();
        // Replaces the toolbar listener set just above, so toolbar taps end in
        // onToolbarNavigationClicked.
        setBackPressIntercept();
    }

    public void setBackPressIntercept() {
        if (mToolbar != null){
            mToolbar.setNavigationOnClickListener(this::onToolbarNavigationClicked);
        }
        // The web view needs focus in touch mode to receive key events, otherwise onBackKey never
        // runs.
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setOnKeyListener(this::onBackKey);
    }

    private void checkStatusBarMode() {
        if (getActivity() != null) {
            // Recorded so refreshCurrentView can restore this mode when the fragment is shown on
            // top again.
            mIsStatusBarLightMode = StatusBarUtil.isLightMode(getActivity().getWindow());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrentView();
    }

    @Override
    public void onPause() {
        // Only the visible top fragment samples the status bar, so a covered page does not record
        // another page's mode.
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            checkStatusBarMode();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the fragment below that this one has gone. It is sent only while the activity is
        // not finishing.
        sendCloseBroadcast();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    public void startLoad() {
        // Nothing loads while the URL is empty or there is no web view.
        if (mWebView != null && !TextUtils.isEmpty(mUrlString)) {
            mWebView.loadUrl(mUrlString);
        }
    }

    @Override
    public boolean isTop() {
        // A fragment without a host is standalone and so counts as top.
        return getFragmentHost() == null || (this == getFragmentHost().top());
    }

    private void checkNetAndLoad() {
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            mErrorView.showError(false, 3);
        } else {
            startLoad();
        }
    }

    @Override
    public String getProductId() {
        return "UC_VIP";
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Only the visible top fragment acts, and returning false lets other menu handling
        // continue.
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if (menuItem.getItemId() == R.id.menu_next) {
                callJsFunction("next", null);
            } else if (menuItem.getItemId() == android.R.id.home) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

            }
        }

        return false;
    }


    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of the back key is handled; key-up and other keys return false and pass
        // on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.info(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
            // Returning true consumes the key, so the activity's own back handling does not run.
            if (mIsInterceptBack && isTop()) {
                callJsFunction("prevExit", null);
                return true;
            }
        }
        return false;
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onToolbarNavigationClicked(View view) {
        Logger2.info(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
        // Unlike the back key path, this does not check isTop. Without a host and without
        // interception, a tap does nothing.
        if (mIsInterceptBack) {
            callJsFunction("prevExit", null);
        } else {
            if (getFragmentHost() != null) {
                getFragmentHost().popBack();
            }
        }
    }


    private void dealArguments() {
        try {
            // Must run first, because mUriOrginal set here is read by every later step.
            processUrl();
            processBackgroundTransparent();
            mIsInterceptBack = isInterceptBack(mUriOrginal);
            // Later checks override earlier ones, so hiding (1) beats gradual (3), which beats
            // translucent (4); isTranslucentBar=true with isGradualToolbar=true gives 3.
            processToolbarType();
            processFontScale();
            processBackgroundColor();
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

    }

    private void processUrl() {
        if (getArguments() != null) {
            mUrlString = getArguments().getString("url");
        }
        mUriOrginal = getArguments().getParcelable(EXTRA_URI);
        if (TextUtils.isEmpty(mUrlString) && mUriOrginal != null) {
            mUrlString = mUriOrginal.toString();
        }
    }


    private void processToolbarType() {
        // parseBoolean is true only for "true" in any case, so a missing value means false.
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isTranslucentBar"))) {
            mToolBarType = 4;
        }
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isGradualToolbar"))) {
            mToolBarType = 3;
        }
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isHideToolbar")) ||
                (getArguments() != null && getArguments().getBoolean("isHideToolbar", false))) {
            mToolBarType = 1;
        }
    }


    private void processFontScale() {
        // Font scaling is left to the page only when isbigfont is true and the language tag is
        // zh-CN; otherwise text zoom is fixed at 100.
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isbigfont")) && "zh-CN".equalsIgnoreCase(FoldUtils.getLanguageTag())) {
            //使用H5自适应,App不控制
        } else {
            if (mWebView != null) {
                mWebView.getSettings().setTextZoom(100);
            }
        }
    }

    private void processBackgroundTransparent() {
        if (Boolean.parseBoolean(getArgument(mUriOrginal, "isTranslucentBackground"))) {
            mRootView.setBackgroundResource(R.color.nx_color_transparent);
            // Cleared here because VipWebExtFragment passes its negation to the web view client.
            mIsLoadingDefault = false;
            if (getActivity() != null && getActivity() instanceof WebProActivity) {
                getActivity().getWindow().setBackgroundDrawableResource(R.color.nx_color_transparent);
            }
        }
    }

    private void processBackgroundColor() {
        String color = getArgument(mUriOrginal, "setBackColor");
        if (!TextUtils.isEmpty(color)) {
            // Accepts both "ff0000" and "#ff0000"; a string that still fails to parse is logged
            // and the background is left as is.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            try {
                if (mRootView != null) {
                    mRootView.setBackgroundColor(Color.parseColor(color));
                }
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
    }

    /**
     * A non-empty value in the arguments bundle wins; the query parameter is read only when the
     * bundle value is null or empty.
     */
    private String getArgument(Uri uriOrginal, String key) {
        String argument = null;
        if (getArguments() != null) {
            argument = getArguments().getString(key);
        }
        if (TextUtils.isEmpty(argument) && uriOrginal != null) {
            argument = uriOrginal.getQueryParameter(key);
        }
        return argument;
    }


    /**
     * 匹配是否拦截返回
     */
    public boolean isInterceptBack(Uri uri) {
        // Either query parameter set to "true" enables interception. A null uri throws inside the
        // try and yields false.
        boolean flags = false;
        try {
            String key1 = uri.getQueryParameter("interrupt_key");
            String key2 = uri.getQueryParameter("interruptbackkey");
            flags = Boolean.parseBoolean(key1) || Boolean.parseBoolean(key2);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return flags;
    }

    @JsApi(method = "setPageConfig", product = "vip")
    public void vipPageConfig(JsApiObject object, IJsApiCallback callback) {
        // A missing key resets interception to false, overriding the value taken from the URI.
        mIsInterceptBack = object.getBoolean("isInterceptBack", false);
        Logger2.info(TAG, "vip.setPageConfig() , object = " + object.toString());
    }

    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(JsApiObject object, IJsApiCallback callback) {
        // When not on top, only the latest request is kept and the callback is not answered here.
        if (isTop()) {
            setClientTitle(object, callback);
        } else {
            mVipClientTitleEvent = new VipClientTitleEvent(object, callback);
        }
        Logger2.info(TAG, "vip.setTitle() ,isTop = " + isTop() + " object = " + object.toString());
    }

    @JsApi(method = "close")
    public void close(JsApiObject object, IJsApiCallback callback) {
        try {
            Logger2.info(TAG, "vip.close() invoke, object = " + object.toString());
            // "all" pops the whole stack and any other type pops just this fragment. Success is
            // answered with an empty JSON object; without a host, or on an exception, the call
            // fails.
            String type = object.getString("type");
            if (getFragmentHost() != null) {
                //如果是堆叠页面
                if (TextUtils.equals("all", type)) {
                    getFragmentHost().popAll();
                } else {
                    getFragmentHost().pop(this);
                }

                JsApiResponse.invokeSuccess(callback, new JSONObject());
            } else {
                JsApiResponse.invokeFailed(callback);
            }
        } catch (Exception e) {
            JsApiResponse.invokeFailed(callback);
        }
    }

    private void refreshCurrentView() {
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            // When the theme status is false, light mode is forced off; otherwise the mode
            // recorded by checkStatusBarMode is restored.
            if (!H5ThemeHelper.getDarkLightStatus(getActivity())) {
                StatusBarUtil.setLightMode(getActivity().getWindow(), false);
            } else {
                StatusBarUtil.setLightMode(getActivity().getWindow(), mIsStatusBarLightMode);
            }

            // The pending title is not cleared, so it is applied again on each refresh.
            if (mVipClientTitleEvent != null) {
                setClientTitle(mVipClientTitleEvent.jsApiObject, mVipClientTitleEvent.callback);
            }
        }
    }

    @JsApi(method = "open")
    public void open(JsApiObject object, IJsApiCallback callback) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            try {
                KeyboardUtil.hideSoftInput(activity);
                Logger2.info(TAG, "Common.open() invoke, object = " + object);
                // FragmentFunction is the handler for network URIs, choosing between pushing onto
                // this host and routing elsewhere.
                new OpenJsApiInterceptor.InnerOpenExecutor(VipWebFragment.this, object, callback)
                        .onNetworkUri(new FragmentFunction(activity, this, object, callback))
                        .execute();
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
        // Runs even when there is no activity or the open failed.
        checkStatusBarMode();
    }

    public IFragmentHost getFragmentHost() {
        return mFragmentHost == null ? null : mFragmentHost.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebProActivity) {
            mFragmentHost = new SoftReference<>((IFragmentHost) context);
        }
    }

    public String getFragmentTag() {
        // The hash code tells apart instances that share the same TAG.
        return TAG + hashCode();
    }

    /**
     * Holds the fragment weakly so that registration with the broadcast manager does not keep it
     * alive. It reacts only to the exit_fragment type.
     */
    public static class LocalExitReceiver extends BroadcastReceiver {
        public final WeakReference<VipWebFragment> fragmentRef;

        public LocalExitReceiver(VipWebFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionType = null;
            try {
                actionType = intent.getStringExtra("type");
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
            if (actionType == null) {
                return;
            }

            if (actionType.equals(TYPE_ACTION_FRAGMENT_EXIT)) {
                // Every registered fragment receives the broadcast, but only the one now on top
                // resumes its page.
                if (fragmentRef.get() != null && fragmentRef.get().isTop()) {
                    //调用JS层 onResume()
                    fragmentRef.get().callJsFunction("onResume", null);
                    if (fragmentRef.get().getActivity() != null) {
                        fragmentRef.get().refreshCurrentView();
                    }
                }
            }
        }
    }

    private void registerDealBroadcast() {
        // Registers only inside a WebProActivity, the same case in which onAttach sets the
        // fragment host.
        if (getActivity() instanceof WebProActivity) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FRAGMENT_DEAL);
            mLocalReceiver = new LocalExitReceiver(this);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        }
    }


    public void sendCloseBroadcast() {
        if (mLocalBroadcastManager != null && getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(ACTION_FRAGMENT_DEAL);
            intent.putExtra("type", TYPE_ACTION_FRAGMENT_EXIT);
            // Limits delivery to this app's package.
            intent.setPackage(getActivity().getPackageName());
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }
}
