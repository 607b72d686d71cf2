/*
 * Creates an instance of a class named at runtime through its no-argument constructor, made
 * accessible so a private one also works. Any failure, such as an unknown class or no such
 * constructor, is logged and gives null.
 */
package com.platform.account.verify.verifysystembasic.utils;

import com.platform.account.base.log.AccountLogUtil;

import java.lang.reflect.Constructor;

public class RefInvokeUtil {
    private static final String TAG = "RefInvokeUtil";

    public static Object createObject(String strClassName) {
        Class[] cArg = new Class[0];
        Object[] pArg = new Object[0];
        try {
            Class<?> cls = Class.forName(strClassName);
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(cArg);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(pArg);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "createObject exception " + e);
        }
        // Reached only after an exception was caught, so callers must check the result for null.
        return null;
    }
}
