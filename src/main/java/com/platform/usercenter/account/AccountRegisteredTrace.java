/*
 * Builds read-only event maps for the account-registered screen. Each static factory fills a
 * HashMap with event_id, type, action from the caller's pageType and the constant log_tag
 * account_registered, then returns it through Collections.unmodifiableMap. No state is kept, so
 * calls may come in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号已注册
 */
public class AccountRegisteredTrace {
    private AccountRegisteredTrace(){

    }
    /**
     * 页面曝光
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String pageType) {
        // Initial capacity 4 matches the four puts, but HashMap's 0.75 load factor sets the
        // threshold at 3, so the fourth put triggers one resize.
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "page");
        args.put("type", "view");
        args.put("action", pageType);
        args.put("log_tag", "account_registered");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 登录按钮
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> logBtn(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "log_btn");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "account_registered");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 注册按钮
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> regBtn(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "reg_btn");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "account_registered");
        return Collections.unmodifiableMap(args);
    }
}
