/*
 * Hosts a web page inside CloudWebActivity and decides which URL to load. If the arguments carry a
 * URL it is loaded directly; otherwise the view model's DNS query supplies a base address, which
 * WebUrlHelper combines with the operation code. The web view, error view and loading flow come
 * from FragmentWebLoadingBase. This class adds title updates, opening links flagged "new_open" in
 * a new page, and passing JS prompts from whitelisted domains to the native bridge. onAttach must
 * inject the factory before onCreate builds the view model, and initData (run from onCreateView)
 * depends on that view model.
 */
package com.platform.usercenter.ui.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.inject.InjectManager;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.web.WebUrlHelper;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.request.CloudDnsResponse;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.jsbridge.RainbowBridge;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.Locale;

import javax.inject.Inject;

public class CloudAgreementWebFragment extends FragmentWebLoadingBase {
    private static final String TAG = "CloudAgreementWebFragment";

    /**
     * Set in onAttach by casting the host activity, so hosting this fragment in any other activity
     * type fails with ClassCastException; updateTitle uses it to reach the action bar.
     */
    private CloudWebActivity activity;
    private CloudFindPhoneViewModel viewModel;
    /**
     * Filled by InjectManager in onAttach, before onCreate passes it to ViewModelProviders.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * The operation code is only used when newUrl is empty; a non-empty newUrl skips the DNS
     * lookup entirely.
     */
    public static CloudAgreementWebFragment newInstance(int operation, String newUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("url_operation", operation);
        bundle.putString("new_url", newUrl);
        CloudAgreementWebFragment fragment = new CloudAgreementWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null response, an unsuccessful one or one with no data shows an error toast and closes the
     * host activity. Otherwise the returned web DNS and the operation are turned into the final
     * URL, and an empty result is handled the same way as a failure.
     */
    private void onDnsResponse(int operation, CloudDnsResponse response) {
        if (response == null || !response.isSuccessful() || response.getData() == null) {
            String error = (response == null) ? "null" : response.getErrMsg();
            Logger2.logError("get web response error = " + error);
            ToastUtil.showToast(AppContext.context, R.string.cloud_switch_guide_web_url_error);
            onFinish();
            return;
        }
        String dns = response.getData().mWebDNS;
        dns = new WebUrlHelper().getUrl(operation, dns);
        Logger2.logWithTag(TAG, "web rul =" + dns);
        if (TextUtils.isEmpty(dns)) {
            Logger2.logError("url is empty or null.");
            ToastUtil.showToast(AppContext.context, R.string.cloud_switch_guide_web_url_error);
            onFinish();
            return;
        }

        initWithUrl(dns);
    }

    /**
     * Retry reloads the URL captured when initWithUrl installed this listener, not the page
     * currently shown.
     */
    private void onRetryClick(String url, View v) {
        loadUrl(url, hashCode());
    }

    private void loadNewUrl(String url) {
        Logger2.logWithTag(TAG, "new web rul = " + url);
        initWithUrl(url);
    }


    /**
     * Mirrors the base initData but takes the URL directly and resets the text zoom through
     * setTextZoom2. Zoom is forced to 100 unless the URL has isbigfont=true and the language tag
     * is zh-CN. For example, isbigfont=true with en-US still gives 100.
     */
    private void initWithUrl(String url) {
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        if (!isBigFont(url) || !"zh-CN".equalsIgnoreCase(FoldUtils.getLanguageTag())) {
            setTextZoom2(100);
        }
        errorView.setOnClickListener(v -> onRetryClick(url, v));
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(AppContext.context);
        String localCountry = Locale.getDefault().getCountry();
        String curLocale = FoldUtils.getCountryCode() + "/" + FoldUtils.getLanguageTag();

        // When offline, nothing is loaded: state 3 is shown and the content is hidden, and tapping
        // the error view retries through onRetryClick.
        if (!networkAvailable) {
            errorView.updateState(false, 3);
            contentContainer.setVisibility(View.GONE);
        } else {
            loadUrl(url, hashCode());
        }
    }

    /**
     * Titles can arrive after the fragment detaches, so both the activity reference and isAdded
     * are checked before touching the action bar.
     */
    protected void updateTitle(String title) {
        if (activity != null && isAdded()) {
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setTitle(title);
            }
        }
    }

    /**
     * Opens links flagged with "new_open" in a new page, loads the rest in place.
     * @param webView
     * @param url
     */
    @Override
    protected void customShouldOverrideUrlLoading(WebView webView, String url) {
        // An empty URL is dropped. Because the base client's shouldOverrideUrlLoading always
        // returns true, the navigation simply does not happen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initInterruptBackPress(url);
        // Uri.getBooleanQueryParameter treats "false" or "0" as false and any other value as true,
        // so "new_open=1" opens a new CloudWebActivity with the rewritten URL.
        boolean openInNewPage = Uri.parse(url).getBooleanQueryParameter("new_open", false);
        if (openInNewPage) {
            WebUrlHelper urlHelper = new WebUrlHelper();
            String url1 = urlHelper.getNewOpenUrl(url);
            CloudWebActivity.startWithUrl(this.getContext(), url1);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new JsBridgeWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                Logger2.logWithTag(TAG, "onReceivedTitle title = " + title);
                updateTitle(title);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                // The prompt is confirmed before the domain check, so the page's prompt() call
                // returns for every origin. Returning true suppresses the default dialog, and only
                // whitelisted URLs reach JsCallJava.
                result.confirm();
                if (JsDomainWhiteListManager.getInstance().isAvailableDomain(view.getContext(), url)) {
                    JsCallJava callJava = JsCallJava.newInstance();
                    // The base class's weak handler is passed in so bridge results are delivered
                    // through handleMessage2.
                    callJava.call(view, CloudAgreementWebFragment.this.handler, message);
                }
                return true;
            }
        };
    }

    @Override
    protected void initData() {
        // Without arguments it returns before showLoading, leaving the inflated views in their
        // initial state.
        if (getArguments() == null) {
            Logger2.logError("initData getArguments is null ");
            return;
        }
        // The bridge is registered before any page loads, so native methods exist by the time the
        // page calls them.
        injectBridge();
        int operation = getArguments().getInt("url_operation");
        String newUrl = getArguments().getString("new_url");
        errorView.showLoading();
        contentContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(newUrl)) {
            loadNewUrl(newUrl);
        } else {
            // Observed with this fragment as lifecycle owner; every emission is routed through
            // onDnsResponse with the operation captured here.
            viewModel.queryCloudDns().observe(this, response -> onDnsResponse(operation, response));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so viewModelFactory is ready for onCreate.
        InjectManager.getInstance().inject(this);
        super.onAttach(context);
        activity = (CloudWebActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments in the same CloudWebActivity share one
        // CloudFindPhoneViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
                CloudFindPhoneViewModel.class);
    }

    /**
     * Registers BridgeTarget with RainbowBridge and then injects the native methods. A
     * ClassNotFoundException is only printed, leaving the bridge unregistered.
     */
    protected void injectBridge() {
        try {
            Class<?> clazz = Class.forName(BridgeTarget.class.getName());
            RainbowBridge.getInstance().clazz(clazz);
            NativeMethodInjectHelper.getInstance().inject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
