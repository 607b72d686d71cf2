/*
 * Calls methods and reads public fields on classes named at runtime through Java reflection,
 * returning a typed result or a fixed default. Each method rejects an empty class or member name
 * with a log entry and the default, then resolves the class, looks up the member, makes it
 * accessible and invokes or reads it. Context-based methods load the class through the context's
 * class loader and call a static method declared on it, while the object-based ones use
 * Class.forName and call a public method on the given object. Checked reflection failures are
 * printed, not rethrown, so callers only see the default.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeSystemUtils {

    private static final String TAG = "InvokeSystemUtils";

    /**
     * Invokes a public method, inherited ones included, on mObj and discards any return value, so
     * the caller cannot tell whether the call ran. Parameter types must match the declared ones
     * exactly, for example int.class rather than Integer.class, and per Class.getMethod a null
     * types array means no parameters.
     */
    public static void getDoInvoke(String className, Object mObj,  String methodName, Class<?>[] types, Object[] objects) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            CloudStorageLogUtil.e(TAG, "getDoInvoke failed. param exception. ");
            return;
        }

        try {
            Class<?> origin = Class.forName(className);
            Method method = null;
            // A null target returns silently with no log entry, but only after the class lookup,
            // so an unknown class name is still printed even when mObj is null.
            if (mObj == null) {
                return;
            }

            method = origin.getMethod(methodName, types);
            method.setAccessible(true);
            method.invoke(mObj, objects);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls a static method with a boolean result and returns false on bad input or any checked
     * reflection failure. getDeclaredMethod finds methods of any visibility declared directly on
     * the class but not inherited ones, and setAccessible lets private ones run.
     */
    public static boolean getBooleanInvokeMethod(Context context, String className,
        String methodName, Class<?>[] types,Object[] objects) {
        Class<?> origin;
        boolean value = false;

        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(
            methodName)) {
            CloudStorageLogUtil.e(TAG, "getBooleanInvokeMethod failed. param exception. return default = " + value);
            return value;
        }


        ClassLoader pathClassLoader = context.getClassLoader();
        try {
            origin = pathClassLoader.loadClass(className);
            Method method = origin.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            // The Class object is passed as the receiver, which reflection ignores for static
            // methods, so only static targets work here; the result is unboxed to boolean.
            value = (boolean) method.invoke(origin,objects);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getIntInvokeMethod(Context context, String className,
        String methodName, Class<?>[] types,Object[] objects) {
        Class<?> origin;
        // A target that genuinely returns -1 gives the same value as a failure, so callers cannot
        // tell the two apart.
        int value = -1;

        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(
            methodName)) {
            CloudStorageLogUtil.e(TAG, "getIntInvokeMethod failed. param exception. return default = " + value);
            return value;
        }

        ClassLoader pathClassLoader = context.getClassLoader();
        try {
            origin = pathClassLoader.loadClass(className);
            Method method = origin.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            value = (int) method.invoke(origin,objects);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Calls a public no-argument method on mObj and returns its String result, or an empty string
     * on bad input, a null target or any checked reflection failure.
     */
    public static String getStringInvokeMethod(String className, Object mObj, String methodName) {
        String value = "";
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            CloudStorageLogUtil.e(TAG, "getStringInvokeMethod failed. param exception. return default = " + value);
            return value;
        }

        try {
            Class<?> origin = Class.forName(className);
            Method method = null;
           if (mObj == null) {
                return "";
            }
            method = origin.getMethod(methodName);
            method.setAccessible(true);
            // A null return from the target passes through the cast as null, so the result is not
            // always non-null even though failures give an empty string.
            value = (String) method.invoke(mObj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same flow as the object-based String variant, for a public no-argument method returning
     * long; the boxed result is unboxed, and -1 comes back on bad input, a null target or a failed
     * lookup.
     */
    public static long getLongInvokeMethod(String className, Object mObj, String methodName) {
        long value = -1;
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            CloudStorageLogUtil.e(TAG, "getBooleanInvokeMethod failed. param exception. return default = " + value);
            return value;
        }

        try {
            Class<?> origin = Class.forName(className);
            Method method = null;
          if (mObj == null) {
                return -1;
            }

            method = origin.getMethod(methodName);
            method.setAccessible(true);
            value = (long) method.invoke(mObj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Context-based variant for a static method returning long, with the same loader, lookup and
     * -1 default rules as getIntInvokeMethod.
     */
    public static long getLongInvokeMethod(Context context, String className,
        String methodName, Class<?>[] types,Object[] objects) {
        Class<?> origin;
        long value = -1;

        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(
            methodName)) {
            CloudStorageLogUtil.e(TAG, "getIntInvokeMethod failed. param exception. return default = " + value);
            return value;
        }


        ClassLoader pathClassLoader = context.getClassLoader();
        try {
            origin = pathClassLoader.loadClass(className);
            if (origin == null) {
                return value;
            }
            Method method = origin.getDeclaredMethod(methodName, types);
            if (method != null) {
                method.setAccessible(true);
                value = (long) method.invoke(origin,objects);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Context-based variant for a static method returning String; an empty string marks bad input
     * or a failed lookup, while a null from the target is returned as null.
     */
    public static String getStringInvokeMethod(Context context, String className,
        String methodName, Class<?>[] types,Object[] objects) {
        Class<?> origin;
        String value = "";

        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(
            methodName)) {
            CloudStorageLogUtil.e(TAG, "getStringInvokeMethod failed. param exception. return default = " + value);
            return value;
        }


        ClassLoader pathClassLoader = context.getClassLoader();
        try {
            origin = pathClassLoader.loadClass(className);
            Method method = origin.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            value = (String) method.invoke(origin,objects);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads a public field, typically a static constant, and returns its value, boxed if
     * primitive, or null on bad input or any failure.
     */
    public static Object  getInvokeConstField(String className,String constName) {
        Object ret = null;

        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(constName)) {
            CloudStorageLogUtil.e(TAG, "getInvokeConstField failed. param exception. ");
            return null;
        }

        try {
            // A null class loader means the bootstrap loader, so only classes on the boot class
            // path resolve here, not app classes; true runs the class's static initializers on
            // first load.
            Class<?> mClass = Class.forName(className, true, null);

            Field f = null;
            f = mClass.getField(constName);
            f.setAccessible(true);
            // Passing the Class as the receiver works because Field.get ignores the object for
            // static fields; getField matches only public fields, inherited ones included.
            ret = f.get(mClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
