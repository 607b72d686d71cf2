/*
 * Adds a network-error callback to a CheckWebView subclass whose constructors only forward to the
 * superclass. NetErrorViewClient ties that callback to a WebProViewClient built for one
 * WebProFragment.
 */
package com.platform.usercenter.uws.view;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.webpro.core.CheckWebView;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProViewClient;

/**
 * Adds no state or behaviour of its own; the three constructors match the usual View constructor
 * forms.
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

    /** Told when a page could not be loaded for want of a network. */
    public interface CheckCallback {
        void onReceiveNetError(int errorCode, String msg);
    }

    /**
     * Abstract, so every concrete client must implement onReceiveNetError. The fragment passed to
     * the constructor goes straight to WebProViewClient.
     */
    public abstract static class NetErrorViewClient extends  WebProViewClient implements CheckCallback {

        public NetErrorViewClient(WebProFragment webProFragment) {
            super(webProFragment);
        }
        public abstract void onReceiveNetError(int errorCode, String msg);


    }




}
