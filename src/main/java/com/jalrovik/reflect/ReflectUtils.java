package com.jalrovik.reflect;

import java.lang.reflect.Method;

/**
 * Calls hidden framework methods by reflection (for example {@code SystemProperties.get}).
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Invokes a static method.
     *
     * @param className      fully qualified class name
     * @param methodName     method name
     * @param parameterTypes parameter types of the method; null for none
     * @param args           arguments; null for none
     * @return what the method returns
     * @throws Exception when the class or method cannot be found or the call throws
     */
    public static Object invokeStatic(String className, String methodName, Class<?>[] parameterTypes,
                                      Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        Method method = cls.getDeclaredMethod(methodName,
                parameterTypes == null ? new Class<?>[0] : parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args == null ? new Object[0] : args);
    }
}
