/*
 * A process-wide registry that maps names to executor classes, with API commands in one map and
 * Lua bridge classes in another. It stores classes, not instances: DynamicMethodManager looks an
 * API name up here and creates a new executor for each call. Both maps are concurrent, so
 * registering and looking up can happen on different threads.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于注册所有API接口以及方法实现
 */
public class DynamicApiRegister {
    /**
     * 组装API
     */
    private final ConcurrentHashMap<String, Class<? extends IDynamicApiExecutor>> apiMap = new ConcurrentHashMap<>();
    /**
     * 组装LuaJavaBridge类
     */
    private final ConcurrentHashMap<String, Class<? extends IDynamicLuaBridgeExecutor>> luaJavaBridgeMap = new ConcurrentHashMap<>();

    public static DynamicApiRegister getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, and
     * class initialisation makes that thread-safe.
     */
    private static class SingleTonHoler {
        private static DynamicApiRegister INSTANCE = new DynamicApiRegister();
    }
    
    /**
     * Returns the live map, so any change a caller makes alters the registry itself.
     */
    public Map<String, Class<? extends IDynamicApiExecutor>> getApiMap() {
        return apiMap;
    }

    Class<? extends IDynamicApiExecutor> getJsApiExecutor(String apiName) {
        return apiMap.get(apiName);
    }

    public Map<String, Class<? extends IDynamicLuaBridgeExecutor>> getLuaJavaBridgeMap() {
        return luaJavaBridgeMap;
    }

    /**
     * Registering a name again replaces the earlier class. ConcurrentHashMap rejects a null name
     * or class by throwing.
     */
    public void registerDynamicApiExecutor(String apiName,
                                           Class<? extends IDynamicApiExecutor> executorClass) {
        apiMap.put(apiName, executorClass);
    }

    public void registerLuaJavaBridgeExecutor(String luaJavaBridgeName,
                                              Class<? extends IDynamicLuaBridgeExecutor> executorClass) {
        luaJavaBridgeMap.put(luaJavaBridgeName, executorClass);
    }

    private DynamicApiRegister() {
    }
}
