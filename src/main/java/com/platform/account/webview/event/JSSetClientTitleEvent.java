package com.platform.account.webview.event;

import com.platform.usercenter.support.eventbus.JSClientTitleEvent;

/**
 * The title bar style a web page asks for through setClientTitle: title colour, status bar icon
 * tint ("dark"/"black" or "light"/"white"), status bar model ("light" or other) and status bar
 * background colour. Colours may be given with or without a leading '#'.
 */
public class JSSetClientTitleEvent {
    public String titleColor;
    public String statusbarTint;
    public String statusBarModel;
    public String statusBarBackColor;

    /** True when the page wants dark status bar icons. */
    public static boolean statusbarToDark(String statusbarTint) {
        return JSClientTitleEvent.statusbarToDark(statusbarTint);
    }

    /** True when the page wants light status bar icons. */
    public static boolean statusbarToLight(String statusbarTint) {
        return JSClientTitleEvent.statusbarToLight(statusbarTint);
    }
}
