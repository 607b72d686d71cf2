/*
 * Holds string key constants for the web view code; the private constructor leaves INSTANCE as the
 * only object.
 */
package com.platform.usercenter.webview.util;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Description:WebView 常量
 */
@Keep
public final class WebViewConstant {
    public static final WebViewConstant INSTANCE = new WebViewConstant();

    public static final String KEY_LINK_PARAM = "extra_key_param";
    public static final String KEY_BRAND = "key_brand";

    public static final String KEY_OPEN_SDK = "key_open_sdk";
    /**
     * Unlike the other keys, this value is the plain string url with no key_ prefix.
     */
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_REGION = "key_region";
    public static final String KEY_WEB_VIEW_RESULT = "key_web_view_result";
    public static final String KEY_EXP = "key_exp";

    public static final String IS_PANEL = "is_panel";

    private WebViewConstant() {
    }
}
