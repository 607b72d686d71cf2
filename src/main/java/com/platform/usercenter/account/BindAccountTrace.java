/*
 * Builds read-only event maps for the bind-account page, each one tagged log_tag bind_account.
 * Every factory writes a fixed event_id and type, puts the caller's pageType under action and
 * wraps the map with Collections.unmodifiableMap, so callers can pass it on but not edit it. Only
 * page records type view; the other factories record click. No fields are shared, so the methods
 * are independent and can be called in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 绑定账号页相关
 */
public class BindAccountTrace {
    private BindAccountTrace(){}


    /**
     * 页面曝光--log_tag bind_account
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "page");
        args.put("type", "view");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 下一步点击-- log_tag bind_account
     * @param btnText
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> nextBtn(@NonNull String btnText, @NonNull String pageType) {
        // Capacity 5 because nextBtn is the only factory here that adds a fifth key, result_id.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "next_btn");
        args.put("type", "click");
        // The button label goes to result_id and pageType goes to action; both parameters are
        // String, so swapping them at a call site compiles and silently swaps the two fields.
        args.put("result_id", btnText);
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 无账号弹窗注册点击 log_tag bind_account
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> noAccountDialogReg(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        // This method and noAccountDialogCancel write identical type and action values, so
        // event_id alone tells the two dialog buttons apart in the log.
        args.put("event_id", "no_account_dialog_reg");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 取消-- log_tag bind_account
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> noAccountDialogCancel(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "no_account_dialog_cancel");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 注册
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> regBtn(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        // reg_btn and log_btn match the event ids in AccountRegisteredTrace; only log_tag, here
        // bind_account, separates the two screens.
        args.put("event_id", "reg_btn");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     *
     * 叉号 X
     * @return
     */
    @NonNull
    public static Map<String, String> bindClose(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        // bindClose takes pageType like the other factories and stores it under action.
        args.put("event_id", "bind_close");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 登录
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> logBtn(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "log_btn");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "bind_account");
        return Collections.unmodifiableMap(args);
    }

}
