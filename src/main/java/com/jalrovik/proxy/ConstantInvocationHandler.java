/*
 * Proxy call handler that returns the static value l.a for every method, ignoring all arguments.
 */
package com.jalrovik.proxy;

import com.jalrovik.e40.l;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ConstantInvocationHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        return l.a;
    }
}
