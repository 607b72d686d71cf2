package com.platform.usercenter.account.uws.view;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.webpro.core.CheckWebView;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProViewClient;

/**
 * WebView of the account web pages: remembers the last web url it loaded and reports its scroll
 * position to one listener.
 */
public class UwsCheckWebView extends CheckWebView {

    public UwsCheckWebView(Context context) {
        super(context);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Receives the new and the previous scroll position. */
    public interface OnScrollListener extends CheckWebView.OnScrollListener {
    }

    /**
     * Client of a page that is also told when the page could not be loaded for want of a network.
     */
    public abstract static class NetCheckWebViewClient extends WebProViewClient {

        public NetCheckWebViewClient(WebProFragment webProFragment) {
            super(webProFragment);
        }

        public abstract void onReceiveNetError(int errorCode, String url);
    }
}
