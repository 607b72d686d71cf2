/*
 * Extends the UWS web client with two hooks for BizUwsWebExtFragment: request interception that
 * can fall back to a gray interceptor, and a page-finished report to the fragment's monitor
 * observer. The fragment is held through a WeakReference, so this client does not keep it
 * reachable, and the callback checks that it still exists before using it.
 */
package com.platform.usercenter.account.bizuws.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.bizuws.gray.UwsWebViewGrayInterceptor;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewInterceptorInst;
import com.platform.usercenter.account.bizuws.utils.UwsMonitorObserver;
import com.platform.usercenter.account.uws.view.web_client.UwsWebViewClient;

import java.lang.ref.WeakReference;

public class BizUwsWebViewClient extends UwsWebViewClient {

    @NonNull
    protected final WeakReference<BizUwsWebExtFragment> mFragmentRef;

    public BizUwsWebViewClient(@NonNull BizUwsWebExtFragment fragment) {
        super(fragment);
        // super also receives the fragment; the weak copy kept here is the one onPageFinished
        // reads.
        this.mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected WebResourceResponse interceptRequest(@NonNull WebView view, @NonNull WebResourceRequest request) {
        // 首先拦截uws的request
        WebResourceResponse uwsWebResourceResponse = super.interceptRequest(view, request);
        // A non-null base response is returned untouched. The gray interceptor runs only when the
        // base declines and needAppendGray accepts the request, and its result, null included, is
        // returned.
        if (uwsWebResourceResponse == null && UwsWebViewGrayInterceptor.needAppendGray(request)) {
            // 拦截灰度的request
            return UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
        }
        return uwsWebResourceResponse;
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);

        // 页面加载完毕
        BizUwsWebExtFragment fragment = this.mFragmentRef.get();
        // The fragment may already have been collected, leaving the weak reference empty.
        if (fragment == null) {
            return;
        }

        UwsMonitorObserver monitorObserver = fragment.mMonitorObserver;
        // Null outside the fragment's onViewCreated to onDestroyView window.
        if (monitorObserver == null) {
            return;
        }
        monitorObserver.onPageFinish(url);
    }
}
