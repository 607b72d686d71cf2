package com.jalrovik.cloud;

import okhttp3.Interceptor;
import retrofit2.Invocation;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;

public final class InterceptorUtil {

    /**
     * search annotations for method.
     * @param request request
     * @param annotationClass annotationClass
     * @return Annotation
     */
    public static <T extends Annotation> T findAnnotation(final Request request, final Class<T> annotationClass) {
        if (request == null) {
            return null;
        }
        // A request without an Invocation tag has no method to search, so no annotation is found.
        Invocation tag = request.tag(Invocation.class);
        if (tag == null) {
            return null;
        }

        Method method = tag.method();
        if (method == null) {
            return null;
        }

        // Only annotations declared directly on the method count; class-level or inherited ones
        // are not seen.
        Annotation[] annotations = method.getDeclaredAnnotations();

        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(annotationClass)) {
                return annotationClass.cast(annotation);
            }
        }
        return null;
    }

    /**
     * find excluded interceptor.
     * @param interceptor interceptor
     * @param chain chain
     * @return boolean
     */
    public static boolean isExcludedInterceptor(final Interceptor interceptor, final Interceptor.Chain chain) {
        CloudExcludeInterceptors excludeInterceptors =
            findAnnotation(
                chain.request(), CloudExcludeInterceptors.class);
        if (excludeInterceptors == null) {
            return false;
        }
        Class[] interceptors = excludeInterceptors.interceptors();
        if (interceptors == null) {
            return false;
        }
        // Exact class match only, so a subclass of a listed interceptor is not excluded.
        for (Class interceptorClass : interceptors) {
            if (interceptorClass == interceptor.getClass()) {
                return true;
            }
        }
        return false;
    }
}
