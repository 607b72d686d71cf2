/*
 * Adapts a reflected method on a target object to the executor interface, so a JS API call runs by
 * invoking that method with the call's arguments and callback.
 */
package com.heytap.webpro.jsapi;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public final class AnnotationExecutor implements IJsApiExecutor {
    private final Object any;
    private final Method method;

    public AnnotationExecutor(Object any, Method method) {
        Intrinsics.checkNotNullParameter(any, "any");
        Intrinsics.checkNotNullParameter(method, "method");
        this.any = any;
        this.method = method;
    }

    @Override // com.heytap.webpro.jsapi.IJsApiExecutor
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(apiArguments, "apiArguments");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Set on every call so that non-public methods can be invoked as well.
            this.method.setAccessible(true);
            // The target method receives only (JsApiObject, IJsApiCallback), in that order; the
            // fragment is not passed on.
            this.method.invoke(this.any, apiArguments, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            JsApiResponse.invokeIllegal(callback);
        }
    }
}
