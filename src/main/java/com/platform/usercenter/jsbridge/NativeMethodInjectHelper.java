package com.platform.usercenter.jsbridge;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the native methods a page may call. Classes are queued with {@link #clazz(Class)};
 * {@link #inject()} then records every public static method of them that takes
 * (WebView, JSONObject, JsCallback, Handler), by method name. A later class replaces an earlier
 * method of the same name.
 */
public class NativeMethodInjectHelper {

    private static final String TAG = "NativeMethodInjectHelper";

    private static final NativeMethodInjectHelper INSTANCE = new NativeMethodInjectHelper();

    private final List<Class<?>> pendingClasses = new ArrayList<>();
    private final Map<String, Method> methods = new ConcurrentHashMap<>();

    private NativeMethodInjectHelper() {
    }

    public static NativeMethodInjectHelper getInstance() {
        return INSTANCE;
    }

    public synchronized NativeMethodInjectHelper clazz(Class<?> clazz) {
        if (clazz != null && !pendingClasses.contains(clazz)) {
            pendingClasses.add(clazz);
        }
        return this;
    }

    public synchronized void inject() {
        for (Class<?> clazz : pendingClasses) {
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 4 && types[0] == WebView.class && types[1] == JSONObject.class
                        && types[2] == JsCallback.class && types[3] == Handler.class) {
                    methods.put(method.getName(), method);
                }
            }
        }
        Log.d(TAG, "inject: classes=" + pendingClasses.size() + ", methods=" + methods.size());
        pendingClasses.clear();
    }

    /** The injected method of that name, or null. */
    public Method findMethod(String methodName) {
        return methodName == null ? null : methods.get(methodName);
    }
}
