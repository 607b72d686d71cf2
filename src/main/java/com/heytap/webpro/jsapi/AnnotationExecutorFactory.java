package com.heytap.webpro.jsapi;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the JS API methods a fragment declares itself: public or private methods annotated with
 * {@link JsApi} that take a {@link JsApiObject} and an {@link IJsApiCallback}. Each is served
 * under "product.method"; an annotation without a product uses the fragment's product id. The
 * fragment's class hierarchy is scanned once, on the first lookup; a method of a subclass hides
 * one of the same name in a superclass.
 */
final class AnnotationExecutorFactory {
    private final IJsApiFragment fragment;
    private Map<String, ExecutorInfo> executors;

    AnnotationExecutorFactory(IJsApiFragment fragment) {
        this.fragment = fragment;
    }

    /** The executor of the fragment's annotated method named {@code fullMethodName}, or null. */
    ExecutorInfo createJsApiExecutor(String fullMethodName) {
        if (fullMethodName == null) {
            return null;
        }
        if (executors == null) {
            executors = scan();
        }
        return executors.get(fullMethodName);
    }

    private Map<String, ExecutorInfo> scan() {
        Map<String, ExecutorInfo> result = new HashMap<>();
        for (Class<?> clazz = fragment.getClass(); clazz != null && clazz != Object.class;
                clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                JsApi jsApi = method.getAnnotation(JsApi.class);
                if (jsApi == null || !takesApiArguments(method)) {
                    continue;
                }
                String name = fullName(jsApi);
                if (!result.containsKey(name)) {
                    result.put(name, new ExecutorInfo(new AnnotationExecutor(fragment, method), jsApi.uiThread()));
                }
            }
        }
        return result;
    }

    private String fullName(JsApi jsApi) {
        String product = jsApi.product();
        if (TextUtils.isEmpty(product)) {
            product = fragment.getProductId();
        }
        return TextUtils.isEmpty(product) ? jsApi.method() : product + "." + jsApi.method();
    }

    private static boolean takesApiArguments(Method method) {
        Class<?>[] types = method.getParameterTypes();
        return types.length == 2 && types[0] == JsApiObject.class && types[1] == IJsApiCallback.class;
    }
}
