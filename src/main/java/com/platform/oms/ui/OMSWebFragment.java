package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.usercenter.jsbridge.JsCallJava;

/**
 * Shows one OMS authorization page in a WebView; the page's bridge calls run with the handler the
 * host page sets, so their events reach that page.
 */
public class OMSWebFragment extends Fragment {
    private static final String EXTRA_URL = "extra_url";

    private WebView mWebView;
    private Handler mHandler;

    public static OMSWebFragment newInstance(String url) {
        OMSWebFragment fragment = new OMSWebFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(requireContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                result.confirm();
                if (JsDomainWhiteListManager.getInstance().isAvailableDomain(view.getContext(), url)) {
                    JsCallJava.newInstance().call(view, mHandler, message);
                }
                return true;
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
