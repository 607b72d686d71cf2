/*
 * Static factories for trace events: each builds a fixed set of method_id, log_tag, event_id and
 * type entries, adds the caller's values, and returns an unmodifiable map that callers cannot
 * extend.
 */
package com.platform.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseTechnologyTrace {

    private BaseTechnologyTrace() {
    }

    /**
     * 入口统计
     *
     * @param ip   调用方ip
     * @param pkg  包名
     */
    @NonNull
    public static Map<String,String> entranceStat(@NonNull String ip, @NonNull String pkg) {
        Map<String,String> map = new HashMap<>(6);
        map.put("method_id", "entrance_stat");
        map.put("log_tag","");
        map.put("event_id","");
        map.put("type","invoke");
        map.put("", ip);
        map.put("", pkg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 数据库异常埋点
     * @param result 异常信息
     */
    @NonNull
    public static Map<String,String> sqlException(@NonNull String result, @NonNull String className) {
        // result and className are stored as passed; the other four entries are constants, six in
        // all, which matches the initial capacity.
        Map<String,String> map = new HashMap<>(6);
        map.put("method_id", "sql_exception");
        map.put("log_tag","106");
        map.put("event_id","");
        map.put("type","storage");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }
}
