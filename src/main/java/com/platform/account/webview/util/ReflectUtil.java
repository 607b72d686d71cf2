/*
 * Calls methods by name through reflection, either on an object or as a static method of a class
 * named by a string. Both paths look up a method declared directly on the class, open it with
 * setAccessible, and turn any failure into a logged null result.
 */
package com.platform.account.webview.util;

import com.platform.account.base.log.AccountLogUtil;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    private ReflectUtil() {
    }

    /**
     * *
     * 执行某个对象的某个函数
     * <p>
     * target  是对象
     * methodName  是函数的名称
     * parameterTypes 是参数类型/数量 必须一致
     * args 是执行所传入的参数
     * *
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            // The class is looked up again from its name, so only methods declared on the runtime
            // class itself are found, not inherited ones. A null target throws here and ends in
            // the null return.
            Class<?> innerClass = Class.forName(target.getClass().getName());
            Method method = innerClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "invokeMethod exception " + e.getMessage());
            return null;
        }
    }

    /**
     * *
     * 执行某个类的某个函数
     * <p>
     * targetClass  是类
     * methodName  是函数的名称
     * parameterTypes 是参数类型/数量 必须一致
     * args 是执行所传入的参数
     * *
     */
    public static Object invokeStaticMethod(String targetClass, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> innerClass = Class.forName(targetClass);
            Method method = innerClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "invokeStaticMethod exception " + e.getMessage());
            return null;
        }
    }

}
