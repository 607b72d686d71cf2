/*
 * Builds tracking payloads for an older login and registration flow, with one static factory per
 * step. Each returns an unmodifiable map holding a method_id equal to the factory's own name,
 * log_tag 101 and a fixed event_id literal. Only mulChooseInit and oneKeyRegister add a fourth
 * key.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static factories and no fields, so each call returns a new map.
 */
public class LoginRegisterOldTrace {

    /**
     * Private, so the class cannot be instantiated.
     */
    private LoginRegisterOldTrace() {
    }

    /**
     * 跳转选择登录方式的页面
     */
    @NonNull
    public static Map<String, String> chooseLoginPage() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "chooseLoginPage");
        map.put("log_tag", "101");
        map.put("event_id", "10106000709");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 跳转到注册页面
     */
    @NonNull
    public static Map<String, String> goToRegister() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "goToRegister");
        map.put("log_tag", "101");
        map.put("event_id", "10106000614");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 本号选择页调用了mulChooseInit方法
     *
     * @param packageType 包类型
     */
    @NonNull
    public static Map<String, String> mulChooseInit(@NonNull String packageType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "mulChooseInit");
        map.put("log_tag", "101");
        map.put("event_id", "10106000501");
        // packageType is copied as is; HashMap would store a null value despite @NonNull.
        map.put("package_type", packageType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 本号选择页
     */
    @NonNull
    public static Map<String, String> mulChoosePage() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "mulChoosePage");
        map.put("log_tag", "101");
        // The event_id literal here is shorter than those of the sibling factories.
        map.put("event_id", "33102");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 跳转到一键登录接口的页面
     */
    @NonNull
    public static Map<String, String> oneKeyLogin() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "oneKeyLogin");
        map.put("log_tag", "101");
        map.put("event_id", "10106000613");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 开始一键注册
     */
    @NonNull
    public static Map<String, String> oneKeyRegister() {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "oneKeyRegister");
        map.put("log_tag", "101");
        map.put("event_id", "10106000611");
        // touch_type is always onekey, so the method takes no arguments.
        map.put("touch_type", "onekey");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 调用一键登录方法
     */
    @NonNull
    public static Map<String, String> oneKeyStartLogin() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "oneKeyStartLogin");
        map.put("log_tag", "101");
        map.put("event_id", "10106000705");
        return Collections.unmodifiableMap(map);
    }
}
