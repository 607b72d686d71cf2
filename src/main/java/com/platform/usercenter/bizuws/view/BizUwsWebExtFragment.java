/*
 * Base web fragment for business pages that adds a monitor observer tied to the view lifecycle, a
 * business web view client and a user agent extended with common info. The observer is created
 * just after the parent builds the view and is released and nulled in onDestroyView before the
 * parent tears the view down. It is therefore non-null only between those two callbacks.
 */
package com.platform.usercenter.bizuws.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.ui.UserAgentBuilder;
import com.jalrovik.webclient.UwsWebViewClient;
import com.jalrovik.webload.UwsUrlLoader;
import com.platform.usercenter.bizuws.utils.UwsMonitorObserver;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

public abstract class BizUwsWebExtFragment extends UwsWebExtFragment {

    protected UwsMonitorObserver mMonitorObserver;

    /**
     * Returns silently while mWebView is null. Otherwise the check and the load, with the given
     * number and listener, are delegated to UwsUrlLoader.
     */
    protected void checkAndLoadUrl(final String url, final int number, UwsCheckWebView.CheckCallback listener) {
        if (mWebView == null) {
            return;
        }
        UwsUrlLoader.checkAndLoad(mWebView, url, number, listener);
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return new BizUwsWebViewClient(this);
    }

    @Override
    public void onDestroyView() {
        mMonitorObserver.release();
        mMonitorObserver = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    @Override
    protected void setWebViewSettings(WebSettings webSettings) {
        // append common user agent info
        webSettings.setUserAgentString(UserAgentBuilder.create(getContext(), webSettings.getUserAgentString()).appendCommon().buildString());
    }

}
