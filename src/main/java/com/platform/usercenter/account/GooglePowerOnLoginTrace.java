/*
 * Builds read-only event maps for the Google authorization login flow: the authorization page, the
 * single-bind and double-bind pages, the login conflict page and the login error status. Every
 * factory tags log_tag google_power_on_login, writes a fixed event_id and type, and returns
 * Collections.unmodifiableMap. Page and button events also write page_mode native_page and an
 * event_result of empty for views or page for clicks; the conflict page and error status events
 * omit both. Each call builds a fresh map, so no call order is required.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: GMS 授权登陆（免密登录）
 */
public class GooglePowerOnLoginTrace {
    private GooglePowerOnLoginTrace(){}
    /**
     * google授权页面曝光
     * */
    @NonNull
    public static Map<String, String> googleAuthorizationPage() {
        // View event with no caller data; page_mode native_page and event_result empty are fixed.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_authorization_page");
        args.put("event_result", "empty");
        args.put("type", "view");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * google授权页面授权并登陆按钮
     *
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> googleAuthorizationLoginBtn(@NonNull String scene) {
        // This is the only factory in the class that writes scene; the other authorization buttons
        // send no scene.
        Map<String, String> args = new HashMap<>(6);
        args.put("event_id", "google_authorization_login_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("scene", scene);
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * google授权页面授权并登陆返回按钮 （用户授权，点击返回按钮）
     *
     * */
    @NonNull
    public static Map<String, String> googleAuthorizationReturnBtn() {
        // The return and skip clicks carry the same five keys and differ only in event_id.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_authorization_return_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * google授权页面授权并登陆跳过按钮
     * */
    @NonNull
    public static Map<String, String> googleAuthorizationSkipBtn( ) {
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_authorization_skip_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权单绑页面
     *
     * */
    @NonNull
    public static Map<String, String> googleSinglePage( ) {
        // The single-bind and double-bind page views are built like googleAuthorizationPage and
        // differ from it only in event_id.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_single_page");
        args.put("event_result", "empty");
        args.put("type", "view");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权单绑页面--绑定按钮
     *
     * */
    @NonNull
    public static Map<String, String> googleSingleBtn(@NonNull String btnText) {
        // btnText is stored under result_id, so the button label travels in the result field;
        // capacity 6 matches the six puts.
        Map<String, String> args = new HashMap<>(6);
        args.put("event_id", "google_single_btn");
        args.put("result_id", btnText);
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权单绑页面--使用已有账户登录
     * */
    @NonNull
    public static Map<String, String> googleSingleOtherBtn( ) {
        // The alternative-account clicks on the single-bind and double-bind pages carry no caller
        // data.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_single_other_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权双绑页面
     *
     * */
    @NonNull
    public static Map<String, String> googleDoublePage( ) {
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_double_page");
        args.put("event_result", "empty");
        args.put("type", "view");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权双绑页面--覆盖操作按钮
     *
     * */
    @NonNull
    public static Map<String, String> googleDoubleBtn(@NonNull String btnText) {
        // Same layout as googleSingleBtn: the label goes to result_id and only event_id changes.
        Map<String, String> args = new HashMap<>(6);
        args.put("event_id", "google_double_btn");
        args.put("result_id", btnText);
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权双绑页面--使用其它方式操作按钮
     *
     * */
    @NonNull
    public static Map<String, String> googleDoubleOtherBtn( ) {
        // Double-bind other-way click; like googleSingleOtherBtn, it writes five fixed keys.
        Map<String, String> args = new HashMap<>(5);
        args.put("event_id", "google_double_other_btn");
        args.put("event_result", "page");
        args.put("type", "click");
        args.put("page_mode", "native_page");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
    /**
     * google授权登录失败页面（登录冲突）
     *
     * */
    @NonNull
    public static Map<String, String> googleLoginConflictPage(  ) {
        // Only three keys: no event_result and no page_mode, unlike the page views above.
        Map<String, String> args = new HashMap<>(3);
        args.put("event_id", "google_login_conflict_page");
        args.put("type", "view");
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }

    /**
     * google登录页登录失败错误码
     *
     * errorCode   错误码
     * */
    @NonNull
    public static Map<String, String> googleLoginStatus(@NonNull String errorCode) {
        // errorCode is stored in result_id under type view, so the failure status is logged as a
        // view event rather than a click.
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "google_login_status");
        args.put("type", "view");
        args.put("result_id", errorCode);
        args.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(args);
    }
}
