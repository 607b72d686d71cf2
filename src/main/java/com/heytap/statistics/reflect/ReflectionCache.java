package com.heytap.statistics.reflect;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of reflective look-ups: classes by name and methods by class, name and
 * parameter types, so repeated calls do not search again. Methods are made accessible.
 */
public final class ReflectionCache {
    private static final ReflectionCache INSTANCE = new ReflectionCache();

    private final ConcurrentHashMap<String, Class<?>> classes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Method> methods = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static ReflectionCache build() {
        return INSTANCE;
    }

    /** The class of that name, loaded (and initialised if asked) through this class's loader. */
    public Class<?> forName(String className, boolean initialize) throws ClassNotFoundException {
        Class<?> cls = classes.get(className);
        if (cls == null) {
            cls = Class.forName(className, initialize, ReflectionCache.class.getClassLoader());
            classes.put(className, cls);
        }
        return cls;
    }

    /** The method declared by cls (or a superclass) with that name and parameter types. */
    public Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        String key = cls.getName() + "#" + name + Arrays.toString(parameterTypes);
        Method method = methods.get(key);
        if (method == null) {
            method = findMethod(cls, name, parameterTypes);
            method.setAccessible(true);
            methods.put(key, method);
        }
        return method;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> type = cls; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + Arrays.toString(parameterTypes));
    }
}
