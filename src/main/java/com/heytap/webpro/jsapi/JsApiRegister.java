package com.heytap.webpro.jsapi;

import androidx.annotation.Keep;

import com.jalrovik.au.s;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
@Keep
public final class JsApiRegister {
    public static final JsApiRegister INSTANCE = new JsApiRegister();
    /**
     * Shared by the whole process; registering a name again replaces the earlier class.
     */
    private static final Map<String, Class<? extends IJsApiExecutor>> executorMap = new LinkedHashMap();

    private JsApiRegister() {
    }

    /**
     * Kept so registration can be reached by name; the class is instantiated later through its
     * no-argument constructor.
     */
    @Keep
    public final void registerJsApiExecutor(String fullMethodName, Class<? extends IJsApiExecutor> clazz) {
        s.e(fullMethodName, "fullMethodName");
        s.e(clazz, "clazz");
        executorMap.put(fullMethodName, clazz);
    }

    public final Class<? extends IJsApiExecutor> getJsApiExecutor$lib_webpro_jsbridge_release(String fullMethodName) {
        s.e(fullMethodName, "fullMethodName");
        return executorMap.get(fullMethodName);
    }
}
