/*
 * Holds string constants naming HTTP header keys, a log tag and a charset name; only X-APP and
 * X-Context are public and reachable from outside the class.
 */
package com.platform.usercenter.account.interceptor;

public final class SdkHeaderInterceptorKt {

    private static final String COUNTRY = "country";
    private static final String EXT_MOBILE = "Ext-Mobile";
    private static final String TAG = "SdkHeaderInterceptor";
    private static final String UTF_8 = "utf-8";
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    public static final String X_APP = "X-APP";
    public static final String X_CONTEXT = "X-Context";
}
