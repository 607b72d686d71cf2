/*
 * Base code interceptor configured with code 407 and a separate log tag.
 */
package com.jalrovik.interceptor;

public final class Code407Interceptor extends BaseCodeInterceptor {

    public Code407Interceptor() {
        super(407, "Interceptor.Code407");
    }
}
