/*
 * Builds the tracking fields for events on the biometric login half-page, the account-switch page,
 * the biometric verification page and the biometric tips dialog. Each static method fills a fresh
 * HashMap with fixed log_tag, event_id, type and event_result values, adds any caller strings
 * under their keys, and returns a read-only view of it. No state is shared between calls, so the
 * methods can be called in any order. Caller values are stored as given, without checks.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 生物识别、降级登录页、生物识别错误弹窗的埋点
 */
public class BiometricTrace {
    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private BiometricTrace(){}

    /**
     * 页面曝光
     * @param pageType 生物识别类型
     * */
    @NonNull
    public static Map<String, String> page(@NonNull String pageType) {
        // A capacity of 6 rounds up to a table of 8 with a threshold of 6, so the six puts fit
        // without a resize.
        Map<String, String> args = new HashMap<>(6);
        args.put("log_tag", "login_half");
        args.put("event_id", "page");
        args.put("page_type", "biology_login");
        // The caller's pageType is stored under biology_type, while page_type is always the fixed
        // value biology_login, so the two keys should not be confused.
        args.put("biology_type", pageType);
        args.put("type", "view");
        // Views record event_result as "empty", while every click method in this class records
        // "page".
        args.put("event_result", "empty");
        // The wrapper makes put and remove throw UnsupportedOperationException for callers. The
        // backing map is not kept anywhere else, so the returned fields cannot change.
        return Collections.unmodifiableMap(args);
    }

    /**
     * 生物识别登录按钮点击事件
     * @param pageType 生物识别类型
     * */
    @NonNull
    public static Map<String, String> biologyLoginBtn(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(6);
        args.put("log_tag", "login_half");
        args.put("event_id", "biology_login_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("page_type", "biology_login");
        args.put("biology_type", pageType);
        return Collections.unmodifiableMap(args);
    }

    /**
     * 修改/添加其它登录方式点击事件
     * */
    @NonNull
    public static Map<String, String> otherWayBtn() {
        // Unlike the page view and the biometric login button, this event has no biology_type, so
        // there are five entries.
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_half");
        args.put("event_id", "other_way_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("page_type", "biology_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 取消按钮点击事件
     * */
    @NonNull
    public static Map<String, String> cancelBtn() {
        // This overload logs under login_half with no scene. The cancelBtn(String) overload logs
        // under biology_verify with a scene, so the argument list picks which log the click goes
        // to.
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_half");
        args.put("event_id", "cancel_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("page_type", "biology_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 切换账户按钮点击事件
     * */
    @NonNull
    public static Map<String, String> changeAccountBtn() {
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_half");
        args.put("event_id", "change_account_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("page_type", "biology_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * 切换账户页面曝光
     * checkedAccount 已勾选账户
     * */
    @NonNull
    public static Map<String, String> changeAccountPage(@NonNull String checkedAccount) {
        // This event has no page_type. checkedAccount goes under account_info unchanged, and a
        // null value would be stored as null because HashMap accepts null values and @NonNull is
        // not checked at runtime.
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_half");
        args.put("event_id", "change_account_page");
        args.put("type", "view");
        args.put("event_result", "empty");
        args.put("account_info", checkedAccount);
        return Collections.unmodifiableMap(args);
    }
    /**
     * 切换账户页面点击
     * clickType 点击内容， 添加账户/AIR账户/账户编号
     * */
    @NonNull
    public static Map<String, String> changeAccountPageClick(@NonNull String clickType) {
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_half");
        args.put("event_id", "change_account_page_click");
        args.put("type", "click");
        args.put("event_result", "page");
        // The caller's clickType is stored under the click_content key.
        args.put("click_content", clickType);
        return Collections.unmodifiableMap(args);
    }

    /**
     * 切换账户页面折叠点击
     * */
    @NonNull
    public static Map<String, String> changeAccountPageFold( ) {
        // The fold and return clicks carry only the four fixed fields, with no page_type and no
        // caller data.
        Map<String, String> args = new HashMap<>(4);
        args.put("log_tag", "login_half");
        args.put("event_id", "change_account_page_fold");
        args.put("type", "click");
        args.put("event_result", "page");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 切换账户页面返回点击
     * */
    @NonNull
    public static Map<String, String> changeAccountPageReturn() {
        Map<String, String> args = new HashMap<>(4);
        args.put("log_tag", "login_half");
        args.put("event_id", "change_account_page_return");
        args.put("type", "click");
        args.put("event_result", "page");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 生物识别验证页面曝光
     * bioType 生物识别传感器错误类型
     * mobileBio 生物识别结果
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> biologyVerifyPage(@NonNull String bioType,@NonNull String mobileBio,
    @NonNull String scene) {
        Map<String, String> args = new HashMap<>(8);
        // The log_tag changes to biology_verify here. bioType is stored under result_id and
        // mobileBio under biology_result_id, so the key names do not match the parameter names.
        args.put("log_tag", "biology_verify");
        args.put("event_id", "biology_verify_page");
        args.put("type", "view");
        args.put("event_result", "empty");
        args.put("page_type", "biology_login");
        args.put("result_id", bioType);
        args.put("biology_result_id", mobileBio);
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);
    }
    /**
     * 生物识别验证验证页面取消点击事件
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String scene) {
        // This event has the same event_id as the no-argument cancelBtn, but a different log_tag
        // and an added scene key.
        Map<String, String> args = new HashMap<>(6);
        args.put("log_tag", "biology_verify");
        args.put("event_id", "cancel_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("page_type", "biology_login");
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);
    }

    /**
     * 生物识别提示弹窗曝光
     * verifyType 当前处于的验证阶段
     * pageType 页面类型
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> tipsDialogPage(@NonNull String verifyType,@NonNull String pageType,@NonNull
            String scene) {
        Map<String, String> args = new HashMap<>(7);
        // page_type comes from the caller in the tips dialog events, unlike the biometric login
        // events, where it is fixed.
        args.put("log_tag", "tips_dialog");
        args.put("event_id", "tips_dialog_page");
        args.put("type", "view");
        args.put("event_result", "empty");
        args.put("verify_type", verifyType);
        args.put("page_type", pageType);
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);
    }
    /**
     * 生物识别提示弹窗点击事件
     * verifyType 当前处于的验证阶段
     * clickBtn 点击的按钮
     * pageType 页面类型
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> tipsDialogBtn(@NonNull String verifyType,@NonNull String clickBtn,@NonNull
            String pageType,@NonNull String scene) {
        // This event has the same keys as tipsDialogPage, plus click_btn, with type click and
        // event_result page instead of view and empty.
        Map<String, String> args = new HashMap<>(8);
        args.put("log_tag", "tips_dialog");
        args.put("event_id", "tips_dialog_btn");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("verify_type", verifyType);
        args.put("click_btn", clickBtn);
        args.put("page_type", pageType);
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);
    }
}
