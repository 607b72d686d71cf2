/*
 * Adds a loading spinner and network checks to the business web client. Each page start either
 * reports a network error when offline or, if enabled at construction, shows a spinner. The
 * spinner lives in one field and is dismissed on page finish and on every error callback. A
 * finished page also notifies the page monitor and reports preload statistics when a collector is
 * available.
 */
package com.heytap.vip.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.VIPAgent;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.bizuws.view.BizUwsWebExtFragment;
import com.platform.usercenter.bizuws.view.BizUwsWebViewClient;
import com.vip.PreloadResStatistic;
import com.jalrovik.network.NetworkUtils;
import com.jalrovik.pn.WebPageMonitor;

@Keep
public class VipWebViewClient extends BizUwsWebViewClient {

    /**
     * Current spinner, or null; replaced on each shown page start and cleared only after a showing
     * dialog is dismissed.
     */
    public NearRotatingSpinnerDialog dialog;

    /**
     * Fixed at construction; when false no spinner is created, and the dismissal calls then find
     * dialog null and do nothing.
     */
    public boolean mIsShowLoading;

    public VipWebViewClient(BizUwsWebExtFragment fragment, boolean isShowLoading) {
        super(fragment);
        mIsShowLoading = isShowLoading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Base handling runs first, then the network check, which may show the spinner for this
        // URL.
        super.onPageStarted(view, url, favicon);
        checkNetAndLoad(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissLoadingDialog();
        WebPageMonitor.getInstance().onPageFinished(url);
        // The agent may hold no collector, so statistics are reported only when it returns one.
        PreloadResStatistic preloadResStatistic =VIPAgent.getPreloadResStatistic();
        if (preloadResStatistic!=null){
            preloadResStatistic.report();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dismissLoadingDialog();
    }

    @Override
    public void onReceiveNetError(int errorCode, String failingUrl) {
        super.onReceiveNetError(errorCode, failingUrl);
        dismissLoadingDialog();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        dismissLoadingDialog();
    }

    /**
     * 检查网络是否连通，并加载动画
     */
    private void checkNetAndLoad(WebView webView, String url) {
        if (!NetworkUtils.isNetworkConnected(webView.getContext())) {
            // Offline page starts go through this class's own net-error override with code 3,
            // which calls the base handler and also dismisses any spinner.
            onReceiveNetError(3, url);
        } else {
            if (mIsShowLoading) {
                createLoadingDialog(webView);
            }
        }
    }

    /**
     * create loading dialog
     */
    private void createLoadingDialog(WebView webView) {
        // Any spinner still showing from an earlier page start is dismissed before the new dialog
        // replaces the field.
        dismissLoadingDialog();
        dialog = new NearRotatingSpinnerDialog(webView.getContext());
        // The loading title is set only when NearManager.isTheme2() is false; otherwise the
        // spinner shows without a title.
        if (!NearManager.isTheme2()) {
            dialog.setTitle(R.string.loading);
        }
        dialog.show();
    }

    /**
     * dismiss loading dialog
     */
    private void dismissLoadingDialog() {
        // A dialog that exists but is not showing stays in the field until the next
        // createLoadingDialog overwrites it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
