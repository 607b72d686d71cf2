/*
 * OkHttp interceptor that tags each outgoing request with an X-Env header carrying the gray scope
 * set through setGrayScope.
 */
package com.platform.usercenter.account.net;

import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Description : 灰度环境拦截器
 **/
public class GrayEnvInterceptImpl implements Interceptor {

    /**
     * 灰度环境标识
     */
    private static final String KEY_GARY_ENV_HEADER = "X-Env";

    private String mGrayScope;

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger2.info("GrayEnvInterceptImpl", mGrayScope + "");
        // A blank scope leaves the request unchanged; addHeader appends, so any X-Env header
        // already present is kept alongside the new one.
        if (!StringUtils2.isBlank(mGrayScope)) {
            request = request.newBuilder().addHeader(KEY_GARY_ENV_HEADER, mGrayScope).build();
        }
        return chain.proceed(request);
    }

    public void setGrayScope(String grayScope) {
        mGrayScope = grayScope;
    }
}
