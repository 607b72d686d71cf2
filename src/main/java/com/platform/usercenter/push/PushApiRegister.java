/*
 * Keeps a process-wide registry from push type strings to the sets of ApiExecutor classes that
 * handle them. registerApiExecutor fills it, and the getters let callers test a type, fetch its
 * handlers or walk the whole map.
 */
package com.platform.usercenter.push;

import android.util.ArrayMap;

import com.jalrovik.vl.ApiExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 按推送类型注册处理该类型的实现类
 */
@Keep
public class PushApiRegister {
    public static final String COMMON_MSG = "common_msg";
    public static final String CUSTOM_OTHER_TYPE = "custom_other_type";

    /**
     * Shared static state: each type key maps to a HashSet, so registering the same class twice
     * for one type keeps a single entry.
     */
    private static Map<String, Set<Class<? extends ApiExecutor>>> executorMap
            = new ArrayMap<>();

    public static boolean containType(String key) {
        return executorMap.containsKey(key);
    }

    /**
     * Returns null for a type never registered, so callers can check containType first.
     */
    public static Set<Class<? extends ApiExecutor>> getApiExecutor(String type) {
        return executorMap.get(type);
    }

    public static Map<String, Set<Class<? extends ApiExecutor>>> getExecutorMap() {
        return executorMap;
    }

    /**
     * @param type     push type
     * @param executor 实现接口
     */
    @Keep
    public static void registerApiExecutor(String type,
                                           Class<? extends ApiExecutor> executor) {
        Set<Class<? extends ApiExecutor>> executorSet = getApiExecutor(type);
        if (executorSet == null) {
            executorSet = new HashSet<>();
            executorSet.add(executor);
            executorMap.put(type, executorSet);
        } else {
            getApiExecutor(type).add(executor);
        }
    }
}
