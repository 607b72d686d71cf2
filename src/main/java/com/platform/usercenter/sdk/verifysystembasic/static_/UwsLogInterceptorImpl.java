/*
 * Routes every line that the bridge's log interceptor passes to printLog into Logger2.trace under
 * one fixed tag, so bridge logging joins the host's trace output.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_;

import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;
import com.jalrovik.log.Logger2;


public final class UwsLogInterceptorImpl extends LogInterceptor {

    public static final String TAG = "UwsLogInterceptor";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void printLog(String str) {
        Logger2.trace(TAG, str);
    }
}
