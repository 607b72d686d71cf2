package com.heytap.webview.extension.jsapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide table of the web extension's JS API executor classes, keyed by the full method
 * name the page calls ("product.method"). Registering a name again replaces the earlier class;
 * the bridge instantiates the class through its no-argument constructor when the page calls it.
 */
public final class JsApiRegister {

    public static final JsApiRegister INSTANCE = new JsApiRegister();

    private final Map<String, Class<?>> executorMap = new ConcurrentHashMap<>();

    private JsApiRegister() {
    }

    public void registerJsApiExecutor(String fullMethodName, Class<?> clazz) {
        if (fullMethodName == null || clazz == null) {
            return;
        }
        executorMap.put(fullMethodName, clazz);
    }

    /** The executor class registered under {@code fullMethodName}, or null. */
    public Class<?> getJsApiExecutor(String fullMethodName) {
        if (fullMethodName == null) {
            return null;
        }
        return executorMap.get(fullMethodName);
    }
}
