package com.platform.usercenter.account.uws.view;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The title bar an account page asks for through the "setClientTitle" js call; the same fields
 * and helpers as the web container's event.
 */
public class UwsJSSetClientTitleEvent extends com.platform.usercenter.uws.view.UwsJSSetClientTitleEvent {

    /** Reads the event from the page's call arguments; null arguments give the defaults. */
    public static UwsJSSetClientTitleEvent parseJSONObject2Entity(WebView webView, JSONObject data) {
        UwsJSSetClientTitleEvent event = new UwsJSSetClientTitleEvent();
        event.readJson(data);
        return event;
    }
}
