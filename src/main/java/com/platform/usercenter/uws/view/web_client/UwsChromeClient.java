package com.platform.usercenter.uws.view.web_client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webpro.core.WebChromeClient;
import com.platform.usercenter.bizuws.R;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Chrome client of a UwsWebExtFragment: writes the page's console output to the log and shows the
 * page title in the fragment's toolbar. The fragment is held weakly so that a web view outliving
 * it does not keep it in memory.
 */
public class UwsChromeClient extends WebChromeClient {
    public static final String H5_TAG = "H5ConsoleMessage";
    private static final String TAG = "UwsChromeClient";
    private final WeakReference<UwsWebExtFragment> mFragmentReference;
    private WebView mPopupView;

    public UwsChromeClient(UwsWebExtFragment fragment) {
        super(fragment);
        mFragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap poster = super.getDefaultVideoPoster();
        if (poster != null) {
            return poster;
        }
        UwsWebExtFragment fragment = mFragmentReference.get();
        Context context = fragment == null ? null : fragment.getContext();
        if (context == null) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_uws_empty);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        switch (consoleMessage.messageLevel()) {
            case WARNING:
                Log.w(H5_TAG, consoleMessage.message());
                break;
            case ERROR:
                Log.e(H5_TAG, consoleMessage.message());
                break;
            case DEBUG:
                Log.d(H5_TAG, consoleMessage.message());
                break;
            default:
                Log.i(H5_TAG, consoleMessage.message());
                break;
        }
        return true;
    }

    /**
     * Shows the page title in the toolbar, unless the page is blank, the title is empty or an
     * address, or the url sets its own title with the "htTitle" parameter.
     */
    @Override
    public void onReceivedTitle(WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
        UwsWebExtFragment fragment = mFragmentReference.get();
        if (fragment == null || fragment.mToolbar == null) {
            return;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url) || url.contains("about:blank")) {
            return;
        }
        if (TextUtils.isEmpty(title) || "null".equals(title) || URLUtil.isNetworkUrl(title)) {
            return;
        }
        setToolBarTitle(fragment.mToolbar, url, title);
    }

    /**
     * A page that opens a new window gets a blank WebView whose first url is handed to
     * onOpenNewWebView instead of being loaded there.
     */
    @Override
    public boolean onCreateWindow(final WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newView = new WebView(webView.getContext());
        if (mPopupView != null) {
            mPopupView.destroy();
        }
        mPopupView = newView;
        newView.getSettings().setAllowContentAccess(false);
        newView.getSettings().setAllowFileAccess(false);
        newView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                onOpenNewWebView(webView, url);
                return true;
            }
        });
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newView);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Opens the url of a new window; by default in the page's own web view.
     */
    protected void onOpenNewWebView(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
        }
    }

    protected void setToolBarTitle(@NonNull NearToolbar toolbar, @NonNull String url, @NonNull String title) {
        try {
            URL tmpUrl = new URL(url);
            // A title made of the url's host and path is the address echoed back, not a title.
            if (title.contains(tmpUrl.getHost()) && title.contains(tmpUrl.getPath())) {
                return;
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "onReceivedTitle url parse failed! " + e.getMessage());
        }
        String urlTitle = Uri.parse(url).getQueryParameter("htTitle");
        if (TextUtils.isEmpty(urlTitle)) {
            toolbar.setTitle(Html.fromHtml(title));
        }
    }
}
