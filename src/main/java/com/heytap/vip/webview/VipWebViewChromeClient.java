/*
 * Extends the shared chrome client for a VIP web fragment in three ways: it opens new windows as a
 * fresh page of the same fragment type, drops title updates while offline, and makes the file
 * chooser wait until the lock screen is dismissed. The fragment is held weakly, so this client
 * never keeps it alive. On the locked path the chooser returns true at once and answers the
 * callback later, either through the re-entered chooser or with null.
 */
package com.heytap.vip.webview;

import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jalrovik.log.Logger;
import com.jalrovik.network.NetworkUtils;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.vip.utils.KeyguardUtil;
import com.heytap.webpro.annotation.Style;
import com.heytap.webpro.core.WebProRouter;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.view.web_client.UwsChromeClient;
import com.vip.KeyguardHelper;

import java.lang.ref.WeakReference;

@Keep
public class VipWebViewChromeClient extends UwsChromeClient {

    public static final String TAG = "VipWebViewChromeClient";

    /**
     * Weak so a client that outlives its fragment does not keep it reachable; onOpenNewWebView
     * checks for null before using it.
     */
    public final WeakReference<VipWebFragment> mFragmentReference;

    public VipWebViewChromeClient(VipWebFragment fragment) {
        super(fragment);
        mFragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void onOpenNewWebView(WebView webView, String url) {
        // If the fragment is already gone, the new window is not opened.
        VipWebFragment fragment = mFragmentReference.get();
        if (fragment == null) {
            Logger.info(TAG, "onOpenNewWebView fragment is null");
            return;
        }
        // The runtime class is read, so a subclass's own @Style picks the host activity; with no
        // annotation, or a null activity in it, WebExtCompatActivity hosts the page.
        Class fragClass = fragment.getClass();
        Style style = (Style) fragClass.getAnnotation(Style.class);
        Class activityClass = style != null && style.activity() != null ?
                style.activity() : WebExtCompatActivity.class;
        // The new URL is routed to a fresh instance of the same fragment class inside that
        // activity, started from the WebView's context.
        WebProRouter router = new WebProRouter();
        router.setUrl(url)
                .setFragment(fragClass, activityClass)
                .startUrl(webView.getContext());
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        // While the network is down the base class never sees the received title.
        if (!NetworkUtils.isNetworkConnected(webview.getContext())) {
            Logger.info(TAG, "isConnectNet==false");
            return;
        }
        super.onReceivedTitle(webview, title);
    }

    @Override
    public boolean onShowFileChooser(final WebView webview, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
        // When the keyguard is not locked, the base chooser runs directly and its own result is
        // returned.
        if (!KeyguardHelper.isKeyguardLocked(webview.getContext())) {
            Logger.info(TAG, "isKeyguardLocked");
            return super.onShowFileChooser(webview, valueCallback, fileChooserParams);
        } else {
            Logger.debug(TAG, "not isKeyguardLocked");
            // Dismissal is requested on the main thread, delayed 500 ms on API 28 and below and
            // not delayed above it; true is returned now, so WebView waits for valueCallback to be
            // answered later.
            MainThreadHandler.postDelayed(() -> requestKeyguardDismissThenShowFileChooser(webview, valueCallback, fileChooserParams),
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? 500 : 0);
            return true;
        }
    }

    private void requestKeyguardDismissThenShowFileChooser(WebView webview, ValueCallback<Uri[]> valueCallback,
                                                           FileChooserParams fileChooserParams) {
        // On success the whole keyguard check in onShowFileChooser runs again; on failure the
        // callback receives null, which closes the pending chooser request.
        KeyguardHelper.requestDismissKeyguard(webview.getContext(), new KeyguardUtil.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                // WebView already took true for this request, so a refusal is answered here.
                if (!onShowFileChooser(webview, valueCallback, fileChooserParams)) {
                    valueCallback.onReceiveValue(null);
                }
                Logger.info(TAG, "requestDismissKeyguard DismissSucceeded");
            }

            @Override
            public void onDismissFailed() {
                valueCallback.onReceiveValue(null);
                Logger.info(TAG, "requestDismissKeyguard DismissCancelled");
            }
        });
    }
}
