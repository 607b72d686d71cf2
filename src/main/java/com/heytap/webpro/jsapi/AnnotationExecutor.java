package com.heytap.webpro.jsapi;

import com.jalrovik.au.s;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Metadata;

@Metadata
public final class AnnotationExecutor implements IJsApiExecutor {
    private final Object any;
    private final Method method;

    public AnnotationExecutor(Object any, Method method) {
        // Both arguments are required; the method is later invoked with exactly a JsApiObject and
        // an IJsApiCallback.
        s.e(any, "any");
        s.e(method, "method");
        this.any = any;
        this.method = method;
    }

    @Override // com.heytap.webpro.jsapi.IJsApiExecutor
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        s.e(fragment, "fragment");
        s.e(apiArguments, "apiArguments");
        s.e(callback, "callback");
        try {
            this.method.setAccessible(true);
            this.method.invoke(this.any, apiArguments, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failure to call the method, or an exception thrown inside it, is reported to the
            // page as an illegal call instead of propagating.
            JsApiResponse.invokeIllegal(callback);
        }
    }
}
