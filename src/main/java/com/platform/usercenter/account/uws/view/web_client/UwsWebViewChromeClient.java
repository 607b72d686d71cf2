/*
 * Feeds the fragment's toolbar with the page title and sends page console output to the app log,
 * working through a fragment held by a weak reference that each callback checks first.
 * onReceivedTitle drops titles for blank pages, empty or "null" titles, and titles that are
 * themselves network URLs. setToolBarTitle then drops titles that repeat the page URL's host and
 * path, and applies the title only when the URL has no non-empty htTitle query parameter.
 * getDefaultVideoPoster returns a bundled drawable when the base class gives none.
 */
package com.platform.usercenter.account.uws.view.web_client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webpro.core.WebChromeClient;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class UwsWebViewChromeClient extends WebChromeClient {
    public static final String H5_TAG = "H5ConsoleMessage";
    private static final String TAG = "UwsWebViewChromeClient";
    /**
     * Weak, so this client does not keep the fragment alive; callbacks read get() and stop early
     * once the fragment is cleared.
     */
    private final WeakReference<UwsWebExtFragment> mFragmentReference;

    public UwsWebViewChromeClient(UwsWebExtFragment fragment) {
        super(fragment);
        mFragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The bundled empty icon is used only when the base poster is null; otherwise the base
        // method is called a second time and its result is returned.
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(AppContext.context.getResources(),
                    R.drawable.icon_uws_empty);
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        // Maps the page's console level onto the matching log level under H5_TAG; LOG, TIP and any
        // other level go to info.
        switch (consoleMessage.messageLevel()) {
            case WARNING:
                Logger2.w(H5_TAG, consoleMessage.message());
                break;
            case ERROR:
                Logger2.e(H5_TAG, consoleMessage.message());
                break;
            case DEBUG:
                Logger2.d(H5_TAG, consoleMessage.message());
                break;
            default:
                Logger2.i(H5_TAG, consoleMessage.message());
                break;
        }
        // Returning true marks the message as handled by this client, so WebView does not do its
        // own console reporting.
        return true;
    }

    /**
     * 获取网页标题
     */
    @Override
    public void onReceivedTitle(WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
        if (mFragmentReference == null) {
            return;
        }
        // get() is read again at each use; a cleared reference or a fragment whose toolbar is not
        // set ends the call with no title change.
        if (mFragmentReference.get() == null || mFragmentReference.get().mToolbar == null) {
            return;
        }
        NearToolbar mToolbar = mFragmentReference.get().mToolbar;
        if (mToolbar == null) {
            return;
        }
        String url = webView.getUrl();
        // An empty current URL or an about:blank page never changes the toolbar, so placeholder
        // loads do not overwrite a real title.
        if (TextUtils.isEmpty(url) || url.contains("about:blank")) {
            return;
        }
        // The literal string "null", and a title that is itself an http or https URL, are
        // rejected, so the toolbar never shows a raw address.
        if (TextUtils.isEmpty(title) || "null".equals(title) || URLUtil.isNetworkUrl(title)) {
            return;
        }
        setToolBarTitle(mToolbar, url, title);
    }

    protected void setToolBarTitle(@NonNull NearToolbar mToolbar, @NonNull String url,
            @NonNull String title) {
        try {
            // A title that contains both the page's host and its path is treated as an echo of the
            // URL. For host "h" and path "/a/b", the title "h/a/b" returns here.
            URL tmpUrl = new URL(url);
            if (title.contains(tmpUrl.getHost()) && title.contains(tmpUrl.getPath())) {
                return;
            }
        } catch (MalformedURLException e) {
            Logger2.e(TAG, "onReceivedTitle url parse failed! " + e.getMessage());
        }
        // The received title is applied only when the URL carries no non-empty htTitle query
        // parameter.
        String title2 = WebProUrlWrapper.parse(url).getQueryParameter("htTitle");

        if (TextUtils.isEmpty(title2)) {
            // Html.fromHtml turns entities such as &amp; in the title into displayed text.
            mToolbar.setTitle(Html.fromHtml(title));
        }
    }
}
