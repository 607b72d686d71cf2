/*
 * Drives the fragment's loading overlay and content visibility from WebView navigation events.
 * onPageStarted records a start time and starts the error view's loading state, and onPageFinished
 * ends that state and shows the content layout again. The error callbacks stop loading and switch
 * the error view to an error state, with a code chosen from the kind of failure; onReceiveNetError
 * also hides the content layout. shouldOverrideUrlLoading sends .apk links to an external VIEW
 * intent and otherwise defers to the network-checking base client. The fragment is held by a soft
 * reference, so every callback checks that it still exists before touching the fragment's views.
 */
package com.platform.usercenter.account.uws.view.web_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.lang.ref.SoftReference;
import java.util.Date;

public class UwsWebViewClient extends UwsCheckWebView.NetCheckWebViewClient {
    private static final String TAG = "UwsWebViewClient";
    /**
     * Soft reference: the fragment stays reachable until the runtime clears it under memory
     * pressure; a cleared reference makes each callback fall back to base behaviour or return.
     */
    private final SoftReference<UwsWebExtFragment> mFragmentReference;

    public UwsWebViewClient(@NonNull UwsWebExtFragment fragment) {
        super(fragment);
        mFragmentReference = new SoftReference<>(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
        if (mFragmentReference == null || mFragmentReference.get() == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // On API 29 (Q) and above, initDarkMode is called with each URL before the base client
        // decides on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UwsWebExtFragment mUwsWebExtFragment = mFragmentReference.get();
            if (mUwsWebExtFragment != null) {
                mUwsWebExtFragment.initDarkMode(url);
            }
        }
        // Matches URLs that end in .apk or have .apk right before a query, such as "/x.apk?v=1".
        // These open through an external VIEW intent, and returning true stops the WebView from
        // loading them; "/x.apk#f" does not match.
        if (url != null && (url.endsWith(".apk") || url.contains(".apk?"))) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            IPCInjector.injectStartActivity(view.getContext(), intent, "Account", "Common", TAG,
                    "startActivity", false);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 页面加载完成
     *
     * @param view 页面
     * @param url  url
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            final UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // Ends loading only if startLoading put the view into the loading state; endLoading()
            // with no arguments hides the overlay and makes it unclickable.
            if (mErrorView.isLoading()) {
                mErrorView.endLoading();
            }
            // Shows the content again after a finished load, undoing the GONE that
            // onReceiveNetError may have set.
            ViewGroup mContentLayout = mFragmentReference.get().mContentLayout;
            if(mContentLayout != null){
                mContentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.d(TAG, "onPageStarted url=" + url);
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            // nanoTime is monotonic, so differences from this stamp on the fragment measure
            // elapsed time unaffected by wall-clock changes.
            mFragmentReference.get().pageStartTime = System.nanoTime();
            UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // The loading overlay appears only when the fragment's mIsLoadingDefault flag is set;
            // startLoading itself returns at once if the view is already loading.
            if (mErrorView != null && mFragmentReference.get().mIsLoadingDefault) {
                mErrorView.startLoading();
            }
        }
    }

    /**
     * Takes the base network check's own error code and passes it unchanged to endLoading as the
     * error type, after stopping the load and hiding the content layout.
     */
    @Override
    public void onReceiveNetError(int errorCode, String url) {
        if (mFragmentReference == null || mFragmentReference.get() == null) {
            return;
        }
        Logger2.e(TAG, "onReceiveNetError failingUrl=" + url + ", errorCode=" + errorCode);
        final WebView mWebView = mFragmentReference.get().mWebView;
        final UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
        final ViewGroup mContentLayout = mFragmentReference.get().mContentLayout;
        if(null != mWebView){
            mWebView.stopLoading();
        }
        if (null != mContentLayout){
            mContentLayout.setVisibility(View.GONE);
        }
        if(mErrorView != null){
            mErrorView.endLoading(false, errorCode);
        }
    }

    /**
     * <pre>
     * 加载出现错误，停止加载并显示错误页
     * </pre>
     *
     * @param webView     view
     * @param errorCode   错误码
     * @param description 错误描述
     * @param failingUrl  错误的Url
     */
    @Override
    public void onReceivedError(@NonNull WebView webView, int errorCode, @NonNull String description,
            @NonNull String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Logger2.e(TAG, "onReceivedError failingUrl=" + failingUrl + ", description=" + description + ", errorCode=" + errorCode);
        // Timeout and host-lookup failures stop the load explicitly before the error page is
        // shown.
        if (((errorCode == WebViewClient.ERROR_TIMEOUT) || (errorCode == WebViewClient.ERROR_HOST_LOOKUP)) && (webView != null)) {
            webView.stopLoading();
        }

        if (mFragmentReference != null && mFragmentReference.get() != null) {
            UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // ERROR_TIMEOUT becomes WLAN_NEED_LOGIN_STR, which brings up the authenticate button.
            // Every other code becomes NO_NETWORK_CONNECT_STR, which endLoading may narrow to
            // AIRPLANE_MODE_ON_STR.
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                mErrorView.endLoading(false, UwsNetStatusErrorView.WLAN_NEED_LOGIN_STR);
            } else {
                mErrorView.endLoading(false, UwsNetStatusErrorView.NO_NETWORK_CONNECT_STR);
            }
        }
    }

    /**
     * <pre>
     * 加载出现SSL错误，停止加载并显示错误页
     * </pre>
     *
     * @param webView 配置webview信息
     * @param handler 接收错误的处理
     * @param error   证书错误对象信息
     */
    @Override
    public void onReceivedSslError(@NonNull WebView webView, @NonNull SslErrorHandler handler,
            @NonNull SslError error) {
        super.onReceivedSslError(webView, handler, error);
        Logger2.d(TAG, "onReceivedSslError error = " + error);
        // The error type defaults to NO_NETWORK_CONNECT_STR. SSL_DATE_INVALID uses
        // MOBILE_SSL_DATE_INVALID and logs the device time next to the certificate's validity
        // window, so the logs show whether the clock falls outside it. SSL_UNTRUSTED uses
        // WLAN_NEED_LOGIN_STR.
        int errorType = UwsNetStatusErrorView.NO_NETWORK_CONNECT_STR;
        if (SslError.SSL_DATE_INVALID == error.getPrimaryError()) {
            errorType = UwsNetStatusErrorView.MOBILE_SSL_DATE_INVALID;
            if (error.getCertificate() != null) {
                Logger2.d(TAG, "onReceivedSslError now = " + new Date());
                if (error.getCertificate().getValidNotBeforeDate() != null) {
                    Logger2.d(TAG, "onReceivedSslError getValidNotBeforeDate = " + error
                            .getCertificate()
                            .getValidNotBeforeDate()
                            .toString());
                }
                if (error.getCertificate().getValidNotAfterDate() != null) {
                    Logger2.d(TAG, "onReceivedSslError getValidNotAfterDate = " + error
                            .getCertificate()
                            .getValidNotAfterDate()
                            .toString());
                }
            }
        } else if (SslError.SSL_UNTRUSTED == error.getPrimaryError()) {
            errorType = UwsNetStatusErrorView.WLAN_NEED_LOGIN_STR;
            Logger2.d(TAG, "onReceivedSslError The certificate authority is not trusted");
        }
        // Loading stops for every SSL error type, before the error view is updated.
        webView.stopLoading();

        if (mFragmentReference != null && mFragmentReference.get() != null) {
            UwsNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            if (mErrorView != null) {
                mErrorView.endLoading(false, errorType);
            }
        }
    }

}
