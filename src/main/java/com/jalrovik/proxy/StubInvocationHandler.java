/*
 * Proxy call handler that ignores method and arguments and always returns the static l.a.
 */
package com.jalrovik.proxy;

import com.jalrovik.e40.l;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class StubInvocationHandler implements InvocationHandler {
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return l.a;
    }
}
