package com.jalrovik.api;

import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

/**
 * Creates Retrofit services whose calls are reported to the tracker: every call of a service
 * method is recorded with the business and feature the service belongs to (e.g. "Account",
 * "Login"), then runs on the Retrofit service unchanged.
 */
public final class ApiProvider {

    private static final String TAG = "ApiProvider";

    private ApiProvider() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Retrofit retrofit, final Class<T> service, final String biz, final String feature) {
        final T target = retrofit.create(service);
        final String serviceName = service.getSimpleName();
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result;
                        try {
                            method.setAccessible(true);
                            result = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() != null ? e.getCause() : e;
                        }
                        if (method.getDeclaringClass() != Object.class) {
                            ARouterProviderInjector.injectApiInvoke(result, biz, feature, TAG,
                                    serviceName, method.getName(), false);
                        }
                        return result;
                    }
                });
    }
}
