/*
 * Gives one process-wide entry point for WebView request interception. A lazily created singleton
 * builds a UwsWebViewGrayInterceptor from the application context and sends both interceptRequest
 * overloads to its grayInterceptRequest, one by URL string and one by WebResourceRequest. The
 * result is returned unchanged, and the context argument is never read.
 */
package com.platform.usercenter.account.bizuws.gray;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jalrovik.app.AppContext;

public class UwsWebViewInterceptorInst {

    /**
     * Built once in the constructor and shared by every caller of getInstance.
     */
    private final UwsWebViewGrayInterceptor mInterceptor;

    /**
     * The JVM initializes this holder class only on first access, so the instance is created
     * lazily and only once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final UwsWebViewInterceptorInst INSTANCE = new UwsWebViewInterceptorInst();
    }

    public static UwsWebViewInterceptorInst getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UwsWebViewInterceptorInst() {
        // Uses AppContext.context rather than a caller's context, so the singleton holds no
        // per-screen context.
        UwsWebViewGrayInterceptor.Builder builder = new UwsWebViewGrayInterceptor.Builder(AppContext.context);
        mInterceptor = builder.build();
    }

    /**
     * 按url拦截，供不支持WebResourceRequest的低版本接口使用
     *
     * @param context 未使用
     * @param url     请求地址
     */
    public WebResourceResponse interceptRequest(Context context, String url) {
        return mInterceptor.grayInterceptRequest(url);
    }

    /**
     * 按WebResourceRequest拦截，在android的api 21及以上才能用这个方法
     *
     * @param context 未使用
     * @param request 请求
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        return mInterceptor.grayInterceptRequest(request);
    }
}
