/*
 * Base code interceptor configured with code 403 and its own log tag.
 */
package com.jalrovik.interceptor;

public final class Code403Interceptor extends BaseCodeInterceptor {

    public Code403Interceptor() {
        super(403, "Interceptor.Code403");
    }
}
