package com.platform.usercenter.bizuws.view;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jalrovik.webclient.UwsWebViewClient;
import com.platform.usercenter.bizuws.utils.UwsMonitorObserver;

import java.lang.ref.WeakReference;

/**
 * Web view client of a BizUwsWebExtFragment: when a page has finished loading it reports the page
 * time through the fragment's monitor. The fragment is held weakly, so a web view that outlives it
 * does not keep it in memory.
 */
public class BizUwsWebViewClient extends UwsWebViewClient {

    @NonNull
    protected final WeakReference<BizUwsWebExtFragment> mFragmentRef;

    public BizUwsWebViewClient(@NonNull BizUwsWebExtFragment fragment) {
        super(fragment);
        this.mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        BizUwsWebExtFragment fragment = mFragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Cleared when the fragment's view is destroyed.
        UwsMonitorObserver monitorObserver = fragment.mMonitorObserver;
        if (monitorObserver == null) {
            return;
        }
        monitorObserver.reportPageTime(url);
    }
}
