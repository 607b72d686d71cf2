package com.jalrovik.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Request;
import retrofit2.Invocation;

/**
 * Reads annotations from the Retrofit service method that produced a request (Retrofit tags each
 * request with its Invocation).
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * The annotation of exactly the given type on the service method, or null when the request is
     * null, was not made by Retrofit, or the method lacks it.
     */
    public static <T extends Annotation> T findMethodAnnotation(Request request, Class<T> aim) {
        if (request == null) {
            return null;
        }
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return null;
        }
        Method method = invocation.method();
        for (Annotation annotation : method.getDeclaredAnnotations()) {
            if (annotation.annotationType() == aim) {
                return aim.cast(annotation);
            }
        }
        return null;
    }
}
