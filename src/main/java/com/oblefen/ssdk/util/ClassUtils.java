package com.oblefen.ssdk.util;

import com.oblefen.ssdk.exception.DataRecognizedException;

import java.lang.reflect.Constructor;

/**
 * Creates recognizers by class name.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Creates an instance of the named class with the public constructor that takes the given
     * argument (matched by assignability, so a HashMap argument finds a Map constructor). A null
     * argument uses the no-argument constructor.
     *
     * @throws DataRecognizedException when the class or a matching constructor is missing, or
     *                                 the constructor fails
     */
    public static Object getInstanceByConstructor(String className, Object arg) {
        if (className == null || className.isEmpty()) {
            throw new DataRecognizedException("class name is empty");
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (arg == null) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(arg)) {
                    return constructor.newInstance(arg);
                }
            }
            throw new DataRecognizedException("no constructor of " + className + " takes " + arg.getClass().getName());
        } catch (DataRecognizedException e) {
            throw e;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DataRecognizedException("cannot create " + className, e);
        }
    }
}
