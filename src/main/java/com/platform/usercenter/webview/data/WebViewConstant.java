/*
 * Names the JS API methods, the "vip" product prefix and a few keys shared by the web view layer.
 * AssistantScreenExecutor and GetLocationExecutor use these values in their @JsApi annotations, so
 * renaming a value changes the method or product that the annotation declares.
 */
package com.platform.usercenter.webview.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class WebViewConstant {
    public static final String SHARE_TO = "showShareMenu";
    public static final String SET_TITLE = "setTitle";
    public static final String GET_LOCATION = "getClientLocation";
    public static final String ASSISTANT_SCREEN_APP = "assistantScreenApp";
    public static final String H5_NOTIFY_NATIVE_EVENT = "h5NotifyNativeEvent";
    public static final String PAY_TASK = "nativePay";
    //webview
    public static final String SET_PAGE_CONFIG = "setPageConfig";
    public static final String DOM_LOAD_FINISH = "onDomLoadFinish";

    //vip
    /** 定制 接口前缀 */
    public static final String PRODUCT = "vip";
    private static final String HTTP_VIP_DOMAIN_XOR8 = "`||x{2''~ax&`mq|ix&kge";
    /** 业务标识*/
    @Deprecated
    public static final String KEY_HEYTAP_VIP_TAB_CONTROL = "key_heytap_vip_tab_control";
    @Deprecated
    public static final String KEY_CREDIT_POINTS_TAB_CONTROL = "key_credit_points_tab_control";
    @Deprecated
    public static final String KEY_HOME_TAB_CONTROL = "key_home_tab_control";

}
