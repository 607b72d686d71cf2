/*
 * Forwards each request unchanged, without consulting shouldIgnore.
 */
package com.jalrovik.network2;

/**
 * AcInterceptor 的默认子类，未添加额外逻辑。
 */
public final class DefaultAcInterceptor extends AcInterceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
        return chain.proceed(chain.request());
    }
}
