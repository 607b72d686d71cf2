/*
 * Builds read-only event maps for the privacy-agreement prompts on the full-page login screen,
 * each one tagged log_tag login_full. Every factory writes a fixed log_tag, event_id, type and
 * event_result, adds any caller values, and returns Collections.unmodifiableMap.
 * LoginHalfPrivacyTrace uses the same event ids and keys with log_tag login_half, so the tag is
 * what separates the two screens.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册整个全页登录页协议埋点
 */
public class LoginFullPrivacyTrace {
    private LoginFullPrivacyTrace() {
    }

    /**
     * 登录页空中手势下拉，滑动并提交有效日志
     *
     * actionId      空中手势不同功能: 如:1、 空中手势调起登录页面(默认不传) 2、空中手势协议阅读提示
     * isActive      空中手势是否生效 : 0-默认未生效   1-手势生效
     * */
    @NonNull
    public static Map<String, String> useProtocolAirBtn(@NonNull String actionId,@NonNull String isActive) {
        // Click event with event_result empty. actionId and isActive are kept as Strings, so
        // is_active is sent as text such as "1", not as a number.
        Map<String, String> args = new HashMap<>(6);
        args.put("log_tag", "login_full");
        args.put("event_id", "use_protocol_air_btn");
        args.put("type", "click");
        args.put("event_result", "empty");
        args.put("action_id", actionId);
        args.put("is_active", isActive);
        return Collections.unmodifiableMap(args);
    }

    /**
     * 登录页空中手势页面曝光
     *
     * */
    @NonNull
    public static Map<String, String> airPage() {
        // airPage and useProtocolDialog are views with four fixed keys and differ only in
        // event_id.
        Map<String, String> args = new HashMap<>(4);
        args.put("log_tag", "login_full");
        args.put("event_id", "air_page");
        args.put("type", "view");
        args.put("event_result", "empty");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 登录页传感器滑动提交有效信息
     *
     * actionId      传感器不同功能
     * isActive     ,传感器是否生效 : 0-默认未生效   1-传感器生效
     * */
    @NonNull
    public static Map<String, String> useProtocolBtn(@NonNull String actionId,@NonNull String isActive) {
        // Same keys as useProtocolAirBtn; only the event_id use_protocol_btn marks the sensor path
        // instead of the gesture path.
        Map<String, String> args = new HashMap<>(6);
        args.put("log_tag", "login_full");
        args.put("event_id", "use_protocol_btn");
        args.put("type", "click");
        args.put("event_result", "empty");
        args.put("action_id", actionId);
        args.put("is_active", isActive);
        return Collections.unmodifiableMap(args);
    }


    /**
     * 登录页二次弹窗页面曝光
     * */
    @NonNull
    public static Map<String, String> useProtocolDialog() {
        Map<String, String> args = new HashMap<>(4);
        args.put("log_tag", "login_full");
        args.put("event_id", "use_protocol_dialog");
        args.put("type", "view");
        args.put("event_result", "empty");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 二次弹窗点击同意并继续按钮
     *
     * resultId   结果标识
     * */
    @NonNull
    public static Map<String, String> useProtocolDialogAgree(@NonNull String resultId) {
        // The agree click records event_result page and the caller's resultId, while the disagree
        // click records empty and no result_id.
        Map<String, String> args = new HashMap<>(5);
        args.put("log_tag", "login_full");
        args.put("event_id", "use_protocol_dialog_agree");
        args.put("type", "click");
        args.put("event_result", "page");
        args.put("result_id", resultId);
        return Collections.unmodifiableMap(args);
    }

    /**
     * 二次弹窗不同意按钮
     * */
    @NonNull
    public static Map<String, String> useProtocolDialogDisagree() {
        Map<String, String> args = new HashMap<>(4);
        args.put("log_tag", "login_full");
        args.put("event_id", "use_protocol_dialog_disagree");
        args.put("type", "click");
        args.put("event_result", "empty");
        return Collections.unmodifiableMap(args);
    }
}
