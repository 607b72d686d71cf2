/*
 * Base fragment for UWS web pages that adds lifecycle tracking, a monitor observer and a
 * customized WebView setup on top of UwsWebExtFragment. Each lifecycle override first reports the
 * callback to FragmentInjector under the "Account" and "Common" tags with this class's name, then
 * calls the superclass. The UwsMonitorObserver exists only between onViewCreated and
 * onDestroyView, so code that uses mMonitorObserver must run within that window. The superclass
 * calls onCreateUcWebViewClient and setWebViewSettings to install BizUwsWebViewClient and add
 * common fields to the user agent.
 */
package com.platform.usercenter.account.bizuws.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.bizuws.utils.BizUwsWebViewHelper;
import com.platform.usercenter.account.bizuws.utils.UwsMonitorObserver;
import com.jalrovik.ui.UserAgentBuilder;
import com.platform.usercenter.account.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public abstract class BizUwsWebExtFragment extends UwsWebExtFragment {

    /**
     * Null until onViewCreated and again after onDestroyView; it is built with this fragment as
     * its argument.
     */
    protected UwsMonitorObserver mMonitorObserver;

    /**
     * Does nothing while mWebView is unset; otherwise passes the URL, scene and client to
     * BizUwsWebViewHelper, which decides how the URL is checked and loaded.
     */
    protected void checkAndLoadUrl(String url, int scene, UwsCheckWebView.NetCheckWebViewClient webViewClient) {
        UwsCheckWebView webView = this.mWebView;
        if (webView == null) {
            return;
        }
        BizUwsWebViewHelper.checkAndLoadUrl(webView, url, scene, webViewClient);
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return new BizUwsWebViewClient(this);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BizUwsWebExtFragment");
        // Runs before super.onDestroyView so the observer is told while the view still exists;
        // clearing the field afterwards drops the fragment's reference to it.
        mMonitorObserver.onPreDestroy();
        mMonitorObserver = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable  Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BizUwsWebExtFragment");
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated so the superclass has finished its view setup before
        // the observer is attached.
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    @Override
    protected void setWebViewSettings(WebSettings settings) {
        // The WebView's existing user agent is kept as the base, and UserAgentBuilder appends the
        // common fields to it instead of replacing it.
        String defaultUserAgentString = settings.getUserAgentString();
        settings.setUserAgentString(UserAgentBuilder.create(getContext(), defaultUserAgentString).appendCommon().buildString());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BizUwsWebExtFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BizUwsWebExtFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BizUwsWebExtFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BizUwsWebExtFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BizUwsWebExtFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BizUwsWebExtFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BizUwsWebExtFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BizUwsWebExtFragment");
        super.onStop();
    }
}
