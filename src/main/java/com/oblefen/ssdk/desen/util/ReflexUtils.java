/*
 * Creates objects from class names by reflection for custom masking steps. getCustomClass returns
 * null unless the Custom's configured step equals currentStep; it then takes the configured class
 * name, or customName when none is set, and passes it to getInstance. getInstance calls a static
 * no-argument getInstance method when a directly declared interface of the class is assignable
 * from Encoder, and uses the no-argument constructor otherwise. getInstanceByConstructor picks the
 * public constructor whose parameter types equal the arguments' runtime classes.
 */
package com.oblefen.ssdk.desen.util;

import com.oblefen.ssdk.desen.core.Custom;
import com.oblefen.ssdk.desen.exception.DesenInitException;
import com.oblefen.ssdk.desen.replace.encode.Encoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射处理自定义脱敏接口类信息，根据名字判断是否自定义类， 然后反射加载， 已实现，则调用.
 */
public class ReflexUtils {

    /**
     * 反射获取custom类
     *
     * @param custom
     * @param customName
     * @param currentStep
     * @return
     */
    public static Object getCustomClass(Custom custom, String customName, String currentStep) {
        String localCustomName = custom.getUseCustomClassMethod();

        if (null == localCustomName || !localCustomName.equals(currentStep)) {
            return null;
        }

        /**
         * 先查找自定义名字的类为空.则加载默认名字的类
         */
        String customClassName = custom.getCustomClassFullName();
        if (null == customClassName) {
            customClassName = customName;
        }

        return getInstance(customClassName);
    }

    /**
     * 初始化类， 是否实现encoder接口，
     * 实现则反射生成自定义类
     *
     * @param customClassName
     * @return
     */
    public static Object getInstance(String customClassName) {
        try {
            Class<?> aClass = Class.forName(customClassName);

            Class<?>[] interfaces = aClass.getInterfaces();
            for (Class<?> value : interfaces) {
                // Only interfaces the class declares directly are checked, and the test passes for
                // Encoder itself or any interface Encoder extends.
                if (value.isAssignableFrom(Encoder.class)) {
                    Method method = aClass.getMethod("getInstance");
                    //反射调用 getInstance方法.
                    return method.invoke(aClass);
                }
            }

            return aClass.newInstance();

        } catch (Exception e) {
            //自定义类初始化失败.则抛出异常.
            String msg = "custom class: " + customClassName + " initialize failed";
            // Any failure, whether a missing class, a missing method or a failed constructor, ends
            // here as IllegalStateException.
            throw new IllegalStateException(msg);
        }
    }

    /**
     * 获取实例
     *
     * @param className
     * @param params
     * @return
     */
    public static Object getInstanceByConstructor(String className, Object... params) {
        try {
            Class<?> clazz = Class.forName(className);
            Class<?>[] paramType = new Class<?>[params.length];
            for (int i = 0; i < paramType.length; i++) {
                Object param = params[i];
                // Types come from the arguments' runtime classes, so a constructor declared with
                // an interface, supertype or primitive parameter is not found. A null argument
                // throws here and is wrapped as DesenInitException.
                paramType[i] = param.getClass();
            }
            Constructor<?> constructor = clazz.getConstructor(paramType);
            return constructor.newInstance(params);
        } catch (Exception e) {
            throw new DesenInitException(String.format("get instance of %s error", className), e);
        }
    }
}
