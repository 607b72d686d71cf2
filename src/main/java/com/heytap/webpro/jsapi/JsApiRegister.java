/*
 * A process-wide registry that maps full method names to executor classes, which JsApiManager
 * instantiates when neither its cache nor an annotation yields an executor.
 */
package com.heytap.webpro.jsapi;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;


@Keep
public final class JsApiRegister {
    public static final JsApiRegister INSTANCE = new JsApiRegister();
    /**
     * Shared by all managers because it is static; registering a name again replaces the earlier
     * class.
     */
    private static final Map<String, Class<? extends IJsApiExecutor>> executorMap = new LinkedHashMap();

    private JsApiRegister() {
    }

    @Keep
    public final void registerJsApiExecutor(String fullMethodName, Class<? extends IJsApiExecutor> clazz) {
        Intrinsics.checkNotNullParameter(fullMethodName, "fullMethodName");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        executorMap.put(fullMethodName, clazz);
    }

    public final Class<? extends IJsApiExecutor> getJsApiExecutor$lib_webpro_jsbridge_release(String fullMethodName) {
        Intrinsics.checkNotNullParameter(fullMethodName, "fullMethodName");
        return executorMap.get(fullMethodName);
    }
}
