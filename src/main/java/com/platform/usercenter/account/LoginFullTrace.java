/*
 * Static factories that build read-only key/value maps describing events in an account login flow:
 * page views, button clicks, third-party sign-in attempts, password setup, binding and
 * verification-code steps. Each method fills a new HashMap with fixed literal keys and values,
 * adds the strings the caller passes, and returns it wrapped by Collections.unmodifiableMap. Every
 * map has an event_id, a type of either "view" or "click", and log_tag "login_full"; most also
 * carry event_result. The class has no fields and no shared state, so the methods can be called in
 * any order and from any thread, and each call returns an independent map.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录全流程事件埋点
 */

public class LoginFullTrace {
    /**
     * The private constructor stops instantiation; every member is static, so callers use
     * LoginFullTrace.method(...) and never hold an instance.
     */
    private LoginFullTrace() {
    }

    /**
     * 账号登录页
     */
    @NonNull
    public static Map<String, String> accountLogin(@NonNull String resultId, @NonNull String automatic) {
        // Sets the pattern the later methods follow: the initial capacity (6) equals the number of
        // entries put, but it is only a sizing hint, so adding a key still works without changing
        // it. HashMap does not keep insertion order, so anything that iterates the result will not
        // see keys in the order they are put here.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "account_login");
        map.put("event_result", "empty");
        map.put("type", "view");
        // resultId and automatic go in as the caller passed them. androidx @NonNull is checked
        // only by tooling, not at run time, and HashMap accepts null values, so a null argument
        // becomes a null value in the map.
        map.put("result_id", resultId); //货币结果：empty、failure
        map.put("automatic", automatic); // 账号登录流程的哪个环节的操作出错了，比如输区号
        // Every builder in this class writes this same log_tag pair, so all events they produce
        // can be grouped by it; a new builder should keep it to stay in that group.
        map.put("log_tag", "login_full");
        // The unmodifiable view makes put, remove and clear on the returned map throw
        // UnsupportedOperationException. The backing HashMap is a local that never escapes, so the
        // contents are fixed once the method returns.
        return Collections.unmodifiableMap(map);

    }

    /**
     * 账号登录页-返回
     */
    @NonNull
    public static Map<String, String> accountLoginCancelBtn() {
        // Takes no arguments, so every call returns a map with the same four entries; only
        // event_id separates it from the other argument-free builders.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_login_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);

    }

    /**
     * 账号登录页-删除按钮
     */
    @NonNull
    public static Map<String, String> accountLoginDelPhoneBtn() {
        // Like the other argument-free click builders, but event_result here is "empty" where the
        // back and next builders use "page".
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_login_del_phone_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);

    }

    /**
     * 账号登录页-下一步
     */
    @NonNull
    public static Map<String, String> accountLoginNextBtn(@NonNull String resultId) {
        // Same shape as accountLoginCancelBtn plus one caller-supplied result_id, which is why the
        // capacity is 5 instead of 4.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_login_next_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);//货币结果， empty：空  upper_limit：超限制
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);

    }

    /**
     * 账号登录页-密码登陆按钮
     */
    @NonNull
    public static Map<String, String> accountLoginPasswordLoginBtn() {
        // Four fixed entries and no parameters; the result differs from accountLoginNextBtn only
        // in event_id and the missing result_id.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_login_password_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);

    }

    /**
     * 账号密码登陆页密码错误提示维度一：点击密码登陆页面下一步按钮后，账号登录流程某个环节的用户操作了什么，点击了什么按钮；维度二：货币结果、账号登录流程某个环节的操作失败了
     */
    @NonNull
    public static Map<String, String> accountPasswordBtn(@NonNull String automatic, @NonNull String scene) {
        // Not declared final, unlike most locals in this class; it is still assigned once and
        // never escapes except through the unmodifiable wrapper, so the result behaves the same.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "account_password_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("automatic", automatic); //比如点击了找回密码、或者点击了其他登陆方式etc
        // scene is copied unchanged; the same key also appears in many other builders, which lets
        // events from different pages be filtered by one field.
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号登录页面密码登陆页面
     */
    @NonNull
    public static Map<String, String> accountPasswordLogin() {
        // Puts type before event_result; because HashMap ordering does not follow put order, this
        // has no effect on the resulting map.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆页登陆按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(@NonNull String resultId) {
        // Five entries: four literals plus the caller's resultId under result_id.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_password_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);//货币错误结果； empty：空，错误
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆页返回按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginCancelBtn() {
        // Four literal entries only; two calls return maps that are equal by Map.equals even
        // though they are separate objects.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆页-删除账号按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginDelAccountBtn() {
        // Uses event_result "empty", matching accountLoginDelPhoneBtn rather than the "page" used
        // by the other password-page buttons.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login_del_account_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆-忘记密码按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginForgetPasswordBtn() {
        // Argument-free; its contents differ from the neighbouring password-page button builders
        // only in event_id.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login_forget_password_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆-新用户注册按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginNewUserRegisterBtn() {
        // Same four-entry shape as accountPasswordLoginForgetPasswordBtn with a different
        // event_id.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login_new_user_register_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号密码登陆-验证码登陆按钮
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginVerifyLoginBtn() {
        // Same four-entry shape again; keeping these builders separate means each event_id string
        // appears in exactly one place.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_password_login_verify_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 自动登陆结果
     */
    @NonNull
    public static Map<String, String> autoLoginResult(@NonNull String scene, @NonNull String resultId, @NonNull String loginTime) {
        // Seven entries: four literals (event_id, type, event_result, log_tag) plus three caller
        // strings; the capacity of 7 matches that count.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "auto_login_result");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("scene", scene);
        // result_id here carries whatever text the caller passes; this method does not limit it to
        // a set of values.
        map.put("result_id",   resultId);//登陆结果 错误描述
        map.put("login_time ",   loginTime);//登陆时间
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 保存生日页-生日偏好按钮
     */
    @NonNull
    public static Map<String, String> birthdayPreserve(@NonNull String resultId, @NonNull String birthday) {
        // Two caller values, resultId and birthday, each stored under its own key; the other four
        // entries are literals.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "birthday_preserve");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("result_id", resultId);  // 货币结果result_id传错误描述
        map.put("birthday", birthday);// 生日偏好具体选项
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 底部登录图标（第三方登录方式统称）
     */
    @NonNull
    public static Map<String, String> bottomLoginIcon(@NonNull String iconType, @NonNull String isTip, @NonNull String resultId,
                                                      @NonNull String loginType,
                                                      @NonNull String loginAll,
                                                      @NonNull String scene) {
        // The widest builder, with ten entries: six from the parameters and four literals.
        // Parameter order is iconType, isTip, resultId, loginType, loginAll, scene; callers
        // passing all-String arguments get no compile-time check if two are swapped.
        final Map<String, String> map = new HashMap<>(10);
        map.put("event_id", "bottom_login_icon");
        map.put("type", "click");
        // event_result is "jump_out" here, the value also used by the single-argument third-party
        // builders below, as opposed to "empty" or "page".
        map.put("event_result", "jump_out");
        map.put("icon_type", iconType);  //小图标类型:more, change, google等
        map.put("is_tip", isTip);
        map.put("result_id", resultId);
        map.put("login_type", loginType);
        map.put("login_all", loginAll);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 更换绑定页
     */
    @NonNull
    public static Map<String, String> changeBind() {
        // A view event with no caller data; four fixed entries.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "change_bind");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 更换绑定页-取消绑定
     */
    @NonNull
    public static Map<String, String> changeBindCancelBtn(@NonNull String resultId) {
        // The caller-supplied resultId is the only varying entry; the rest are the fixed
        // click/"page" pair, event_id and log_tag.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "change_bind_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);//货币结果
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 更换绑定页-返回
     */
    @NonNull
    public static Map<String, String> changeBindReturnBtn() {
        // No parameters; four literal entries.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "change_bind_return_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 选择账号页
     */
    @NonNull
    public static Map<String, String> chooseAccountPage(@NonNull String scene) {
        // A view event with the caller's scene; event_result is fixed to "empty" as in the other
        // view builders that set it.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "choose_account_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 选择账号页按钮
     */
    @NonNull
    public static Map<String, String> chooseAccountPageBtn(@NonNull String scene,@NonNull String btnId) {
        // Click companion to chooseAccountPage: same scene key, plus btn_id from the caller, and
        // event_result switches to "page".
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "choose_account_page_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("scene", scene);
        map.put("btn_id", btnId);//选择账号页按钮id
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 首页关闭按钮
     */
    @NonNull
    public static Map<String, String> closeBtn(@NonNull String loginType, @NonNull String loginAll, @NonNull String scene) {
        // Seven entries; loginType, loginAll and scene are the same trio that helpIcon and
        // newUserRegisterBtn take, so these three events can be compared field by field.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "close_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("login_type", loginType);
        map.put("login_all", loginAll);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 继续绑定按钮
     */
    @NonNull
    public static Map<String, String> continueBindBtn(@NonNull String resultId) {
        // One caller value under result_id; the rest are literals.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "continue_bind_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);// 货币结果：empty：空 failure：失败
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 切换国家区号
     */
    @NonNull
    public static Map<String, String> countryCodeChange(@NonNull String loginType,
                                                        @NonNull String loginAll,
                                                        @NonNull String scene,
                                                        @NonNull String lastLogin,
                                                        @NonNull String action,
                                                        @NonNull String countryCode) {
        // Ten entries, six of them from parameters in the order loginType, loginAll, scene,
        // lastLogin, action, countryCode; swapping two String arguments compiles without error, so
        // call sites must follow this order.
        final Map<String, String> map = new HashMap<>(10);
        map.put("event_id", "country_code_change");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("login_type", loginType);
        map.put("login_all", loginAll);
        map.put("scene", scene);
        map.put("last_login", lastLogin);
        map.put("action",   action);//切换国家区号的方式
        map.put("country_code", countryCode);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 创建新账号页
     */
    @NonNull
    public static Map<String, String> createAccount() {
        // This builder and the next few put only three entries: there is no event_result key, so
        // code that reads event_result gets null for these events.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "create_account");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 创建新账号页-下一步
     */
    @NonNull
    public static Map<String, String> createAccountNextBtn() {
        // Three entries, no event_result, like createAccount.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "create_account_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 创建新账号页-注册地区页
     */
    @NonNull
    public static Map<String, String> createAccountRegister() {
        // The no-argument overload of createAccountRegister: type "view" and no result_id.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "create_account_register");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 创建新账号页-修改注册地区
     */
    @NonNull
    public static Map<String, String> createAccountRegister(@NonNull String resultId) {
        // The one-argument overload reuses event_id "create_account_register" but sets type
        // "click" and adds result_id, so the two events share an id and are told apart by type.
        // Like its sibling it has no event_result.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "create_account_register");
        map.put("type", "click");
        map.put("result_id", resultId);//货币结果，empty：空，error：失败
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 创建新账号页-自行注册按钮
     */
    @NonNull
    public static Map<String, String> createAccountSelfRegisterBtn() {
        // Three entries and no event_result, the same shape as createAccountNextBtn.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "create_account_self_register_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码页面
     */
    @NonNull
    public static Map<String, String> createAccountVerifyCode() {
        // A three-entry view event with no event_result key.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "create_account_verify_code");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }


    /**
     * 首次登录-登录按钮
     */
    @NonNull
    public static Map<String, String> firstLoginBtn(@NonNull String resultId, @NonNull String loginType,
                                                    @NonNull String loginAll,
                                                    @NonNull String btnText, @NonNull String scene) {
        // Nine entries, five from the parameters in the order resultId, loginType, loginAll,
        // btnText, scene; secondLoginBtn takes the same parameters in the same order and differs
        // only in event_id.
        final Map<String, String> map = new HashMap<>(9);
        map.put("event_id", "first_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("result_id", resultId);// 货币错误结果描述 empty：空，error：失败
        map.put("login_type", loginType);// 首次登陆具体是哪种登陆方式,
        map.put("login_all", loginAll);// 当前所支持的登陆方式,eg:1,2,4,google_web
        map.put("btn_text", btnText);// 首次登陆方式下方按钮文案
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 谷歌登录
     */
    @NonNull
    public static Map<String, String> gugeLogin(@NonNull String resultId) {
        // The single-argument third-party builders (gugeLogin, koukouLogin, lianshuLogin, lnLogin,
        // weixinLogin) also put a method_id key holding the method's own name, while event_id
        // holds a different string; both keys are present in each of these maps.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "guge_login");
        map.put("event_id", "google_login");
        map.put("type", "click");
        // "jump_out" as event_result, shared with bottomLoginIcon.
        map.put("event_result", "jump_out");
        map.put("result_id", resultId); // 货币上报的结果，empty：空，error：失败
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号绑定第三方
     */
    @NonNull
    public static Map<String, String> handAccountBindThird() {
        // A view event with four fixed entries.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "hand_account_bind_third");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号绑定第三方-下一步
     */
    @NonNull
    public static Map<String, String> handAccountBindThirdNextBtn(@NonNull String resultId) {
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_account_bind_third_next_btn");
        // type is "view" here while event_result is "page"; the values are written as they appear
        // and not derived from the method name.
        map.put("type", "view");
        map.put("event_result", "page");
        map.put("result_id", resultId);// 货币结果：保留empty
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 首页帮助按钮
     */
    @NonNull
    public static Map<String, String> helpIcon(@NonNull String loginType, @NonNull String loginAll, @NonNull String scene) {
        // Same seven keys and literal values as closeBtn apart from event_id.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "help_icon");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("login_type", loginType);
        map.put("login_all", loginAll);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * qq登录
     */
    @NonNull
    public static Map<String, String> koukouLogin(@NonNull String resultId) {
        // Same six-entry shape as gugeLogin: method_id and event_id are both fixed literals, and
        // only result_id varies.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "koukou_login");
        map.put("event_id", "qq_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);// 货币结果：保留empty、error
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * facebook登录
     */
    @NonNull
    public static Map<String, String> lianshuLogin(@NonNull String resultId) {
        // Same six-entry shape as gugeLogin with different method_id and event_id literals.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "lianshu_login");
        map.put("event_id", "facebook_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);// 货币结果：保留empty、error
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * line登录
     */
    @NonNull
    public static Map<String, String> lnLogin(@NonNull String resultId) {
        // Same six-entry shape as gugeLogin with different method_id and event_id literals.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "ln_login");
        map.put("event_id", "line_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);// 货币结果：保留empty、error
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录注册转换
     */
    @NonNull
    public static Map<String, String> loginRegisterType(@NonNull String eventId,@NonNull String action, @NonNull String resultId) {
        // The only builder whose event_id comes from the caller, so the value under event_id is
        // not fixed here. It also has no event_result key; method_id stays constant, which keeps
        // these events identifiable whatever eventId is passed.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_register_type");
        map.put("event_id", eventId);
        map.put("type", "click");
        map.put("action", action);//转换类型
        map.put("result_id", resultId);// 货币描述结果
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录提示
     */
    @NonNull
    public static Map<String, String> loginTip(@NonNull String lastLogin,@NonNull String clickInfo,
                                               @NonNull String loginType,@NonNull String loginAll) {
        // Declared without final like the map in accountPasswordBtn; eight entries, four from the
        // parameters lastLogin, clickInfo, loginType and loginAll.
        Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "login_tip");
        map.put("type", "click");
        map.put("event_result", "empty");
        map.put("last_login", lastLogin);//历史登陆的登陆方式
        map.put("click_info", clickInfo);//点击位置 close,login,icon
        map.put("login_type", loginType);//首次登陆 具体是哪种登陆方式,
        map.put("login_all", loginAll);//当前所支持的登陆方式,eg:1,2,4,google_web
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 新用户注册按钮
     */
    @NonNull
    public static Map<String, String> newUserRegisterBtn(@NonNull String loginType, @NonNull String loginAll,
                                                         @NonNull String scene) {
        // Seven entries with the same loginType, loginAll and scene trio as closeBtn and helpIcon.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "new_user_register_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("login_type", loginType);// 首次登陆
        map.put("login_all", loginAll);// 当前所支持的登陆方式,eg:2,3,4
        map.put("scene", scene);// 登陆环境
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 收不到验证码页
     */
    @NonNull
    public static Map<String, String> notReceiveCodePage(@NonNull String verifyInfo, @NonNull String scene) {
        // View event whose verify_info and scene come from the caller; six entries in total.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "not_receive_code_page");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("verify_info", verifyInfo);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 收不到验证码页-按钮
     */
    @NonNull
    public static Map<String, String> notReceiveCodePageBtn(@NonNull String btnText, @NonNull String scene) {
        // Click companion to notReceiveCodePage: it keeps scene, replaces verify_info with
        // btn_text, and uses event_result "page".
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "not_receive_code_page_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("btn_text", btnText);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 收不到验证码按钮
     */
    @NonNull
    public static Map<String, String> notReceiveVerifyBtn(@NonNull String verifyType, @NonNull String automatic,
                                                          @NonNull String scene) {
        // Seven entries; verify_type, automatic and scene come from the parameters in that order.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "not_receive_verify_btn");
        map.put("verify_type", verifyType);
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("automatic", automatic);// 统计用户操作
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 选择其他登陆方式页面
     */
    @NonNull
    public static Map<String, String> otherWayPage(@NonNull String loginType) {
        // View event carrying only the caller's loginType beyond the fixed keys.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "other_way_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("login_type", loginType);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 选择其他登陆方式页面 按钮
     */
    @NonNull
    public static Map<String, String> otherWayPageBtn(@NonNull String loginType,@NonNull String btnText) {
        // Click companion to otherWayPage, adding btn_text and switching event_result to "page".
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "other_way_page_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("login_type", loginType);// 所点击的登陆方式
        map.put("btn_text", btnText);// 按钮名称
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 首页（登陆页）
     */
    @NonNull
    public static Map<String, String> page(@NonNull String loginType, @NonNull String loginAll, @NonNull String scene,
                                           @NonNull String lastLogin,
                                           @NonNull String btnText) {
        // Nine entries; this is the event_id "page" view, and its five parameters are loginType,
        // loginAll, scene, lastLogin and btnText in that order.
        final Map<String, String> map = new HashMap<>(9);
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("login_type", loginType);// 首次登陆具体是哪种登陆方式
        map.put("login_all", loginAll);// 当前所支持的登陆方式
        map.put("scene", scene);// 登陆环境
        map.put("last_login", lastLogin);
        map.put("btn_text", btnText);// 首次登陆方式下方按钮文案
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 隐私按钮
     */
    @NonNull
    public static Map<String, String> privacyBtn(@NonNull String pageType, @NonNull String loginType) {
        // Five entries and no event_result; pageType and loginType come from the caller.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "privacy_btn");
        map.put("page_type", pageType);// 当前页面pageType
        map.put("login_type", loginType);// 首次登陆所登陆的登陆方式
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 协议按钮
     */
    @NonNull
    public static Map<String, String> protocolBtn(@NonNull String pageType, @NonNull String loginType) {
        // Same keys as privacyBtn with a different event_id literal.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "protocol_btn");
        map.put("page_type", pageType);// 当前页面
        map.put("login_type", loginType);// 首次登陆所登陆的登陆方式
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 收不到验证码-语音验证确认按钮
     */
    @NonNull
    public static Map<String, String> receiveVoiceVerifyBtn(@NonNull String resultId, @NonNull String scene,
                                                            @NonNull String automatic) {
        // Seven entries; note the parameter order resultId, scene, automatic, which differs from
        // registerLoginBtn and verifyCodeBtn, where automatic comes before scene.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "receive_voice_verify_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("result_id", resultId);// 点击按钮后的结果 empty：为空，error：错误
        map.put("scene", scene);
        map.put("automatic",  automatic);//  用户操作结果， cancel_countdown：取消倒计时，accept：点击确定按钮，refuse：点击取消
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 注册登陆按钮
     */
    @NonNull
    public static Map<String, String> registerLoginBtn(@NonNull String verifyType,@NonNull String resultId, @NonNull String automatic,
                                                       @NonNull String scene) {
        // Eight entries from four parameters in the order verifyType, resultId, automatic, scene,
        // the same order verifyCodeBtn and verifyLoginCancelBtn use.
        final Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "register_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("verify_type", verifyType);// 验证方式
        map.put("result_id", resultId);// 点击按钮后的结果  错误描述
        map.put("automatic", automatic);// 统计用户操作
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 是否保存密码页
     */
    @NonNull
    public static Map<String, String> savePswPage(@NonNull String scene) {
        // View event with the caller's scene and event_result "empty".
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "save_psw_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 二次登陆按钮
     */
    @NonNull
    public static Map<String, String> secondLoginBtn(@NonNull String resultId, @NonNull String loginType,
                                                     @NonNull String loginAll,
                                                     @NonNull String btnText, @NonNull String scene) {
        // Same parameters and keys as firstLoginBtn; only event_id changes.
        final Map<String, String> map = new HashMap<>(9);
        map.put("event_id", "second_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("result_id", resultId); // 货币登陆结果 empty 空,error 错误
        map.put("login_type", loginType);// 首次登陆是哪种登陆方式,
        map.put("login_all", loginAll);//当前所支持的登陆方式,eg:1,2,4,google_web
        map.put("btn_text", btnText); // 首次登陆方式下方按钮文案
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 新用户注册页(登陆/注册)
     */
    @NonNull
    public static Map<String, String> selfRegister() {
        // Three entries and no event_result, like the createAccount builders.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "self_register");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 同意协议并继续（登陆/注册）
     */
    @NonNull
    public static Map<String, String> selfRegisterAgreeBtn() {
        // Three-entry click event without event_result.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "self_register_agree_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 取消（登陆/注册）
     */
    @NonNull
    public static Map<String, String> selfRegisterCancelBtn() {
        // Three-entry click event without event_result.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "self_register_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 选择手机号注册页（登陆/注册）
     */
    @NonNull
    public static Map<String, String> selfRegisterSelectPhone() {
        // Three-entry view event without event_result.
        final Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "self_register_select_phone");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 客服按钮
     */
    @NonNull
    public static Map<String, String> serviceBtn(@NonNull String pageType, @NonNull String loginType) {
        // Same keys as privacyBtn and protocolBtn, differing only in event_id.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "service_btn");
        map.put("page_type", pageType);
        map.put("login_type", loginType);// 首次登陆所登陆的登陆方式
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码页面
     */
    @NonNull
    public static Map<String, String> setPassword(@NonNull String scene) {
        // The one-argument overload of setPassword; the two-argument overload later in the class
        // adds is_new under the same event_id.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "set_password");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码页-生日偏好按钮
     */
    @NonNull
    public static Map<String, String> setPasswordBirthdayBtn(@NonNull String scene) {
        // A click event whose event_result is "empty", not "page", unlike setPasswordNextBtn and
        // setPasswordSkipBtn.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "set_password_birthday_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码-下一步
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(@NonNull String resultId, @NonNull String scene) {
        // The two-argument overload; the three-argument overload further down writes the same keys
        // plus is_new.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password_next_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("result_id", resultId); // 保留empty
        map.put("scene", scene); // cloudSetPsw.云控导致
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码-跳过
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(@NonNull String scene) {
        // Click event with event_result "page" and the caller's scene.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "set_password_skip_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方账号自绑定页
     */
    @NonNull
    public static Map<String, String> thirdSelfBind(@NonNull String pagePattern) {
        // Four entries: event_id, type, the caller's page_pattern and log_tag; there is no
        // event_result key.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "third_self_bind");
        map.put("type", "view");
        map.put("page_pattern", pagePattern);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方账号自绑定页-按钮
     */
    @NonNull
    public static Map<String, String> thirdSelfBindBtn(@NonNull String pageType, @NonNull String resultId) {
        // Five entries with pageType and resultId from the caller; no event_result key.
        final Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "third_self_bind_btn");
        map.put("type", "click");
        map.put("page_type", pageType);
        map.put("result_id", resultId); // 保留empty
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 放弃登陆
     */
    @NonNull
    public static Map<String, String> thirdSelfBindCancelBtn(@NonNull String pageType) {
        // Four entries: only page_type varies.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "third_self_bind_cancel_btn");
        map.put("type", "click");
        map.put("page_type", pageType);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 其他账号按钮
     */
    @NonNull
    public static Map<String, String> thirdSelfBindOtherAccountBtn(@NonNull String pageType) {
        // Same shape as thirdSelfBindCancelBtn with a different event_id.
        final Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "third_self_bind_other_account_btn");
        map.put("type", "click");
        map.put("page_type", pageType);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 底部toast的出现
     */
    @NonNull
    public static Map<String, String> toast(@NonNull String text, @NonNull String errorCode) {
        // View event; text and error_code are stored as the caller passes them, with no length or
        // format check here.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "toast");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("text", text); //toast显示内容
        map.put("error_code", errorCode); //错误码
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 获取验证码按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeBtn(@NonNull String verifyType, @NonNull String resultId, @NonNull String automatic,
                                                   @NonNull String scene) {
        // Eight entries from four parameters in the order verifyType, resultId, automatic, scene;
        // event_result is "empty", while verifyLoginCancelBtn, which takes the same parameters,
        // uses "page".
        final Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "verify_code_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("verify_type", verifyType);// 点击的是哪种验证方式，短信验证码还是邮箱验证码
        map.put("result_id", resultId);// 点击按钮后的结果 empty：为空，error：错误
        map.put("automatic", automatic);// 统计用户操作
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码登陆页
     */
    @NonNull
    public static Map<String, String> verifyLogin(@NonNull String automatic, @NonNull String scene) {
        // The two-argument verifyLogin overload, with automatic and scene; the three-argument
        // overload below shares event_id "verify_login" but carries verify_type and result_id
        // instead of automatic.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "verify_login");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("automatic", automatic);// 统计当前刷新次数和刷新方式 num_xx（刷新次数）
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码登陆页-返回
     */
    @NonNull
    public static Map<String, String> verifyLoginCancelBtn(@NonNull String verifyType, @NonNull String resultId, @NonNull String automatic,
                                                           @NonNull String scene) {
        // Same parameters and keys as verifyCodeBtn; only event_id and event_result ("page")
        // differ.
        final Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "verify_login_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("verify_type", verifyType);// 点击的是哪种验证方式，短信验证码还是邮箱验证码
        map.put("result_id", resultId);// 点击按钮后的结果 empty：为空，error：错误
        map.put("automatic", automatic);// 统计用户操作
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 微信登录
     */
    @NonNull
    public static Map<String, String> weixinLogin(@NonNull String resultId) {
        // Same six-entry shape as gugeLogin: method_id and event_id are separate literals, and
        // result_id comes from the caller.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "weixin_login");
        map.put("event_id", "wechat_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);// 货币登陆结果 empty 空,error 错误
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号说明按钮
     */
    @NonNull
    public static Map<String, String> whatHt(@NonNull String pageType, @NonNull String loginType) {
        // Six entries and no event_result; like the third-party builders it writes a method_id
        // alongside a different event_id literal.
        final Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "what_ht");
        map.put("event_id", "what_heytap");
        map.put("page_type", pageType);
        map.put("login_type", loginType);// 首次登陆所登陆的登陆方式
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码页面（区分是否新用户）
     */
    @NonNull
    public static Map<String, String> setPassword(@NonNull String scene, @NonNull String isNew) {
        // The overload of setPassword(scene) that also stores isNew under is_new; both produce
        // event_id "set_password", so code reading these maps must allow is_new to be absent.
        final Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("scene", scene);
        map.put("is_new", isNew);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置密码-下一步（区分是否新用户）
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(@NonNull String resultId, @NonNull String scene,
                                                         @NonNull String isNew) {
        // Overload of setPasswordNextBtn(resultId, scene) that adds is_new; seven entries,
        // matching the capacity.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "set_password_next_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);
        map.put("scene", scene);
        map.put("is_new", isNew);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码登陆页（带验证方式和结果）
     */
    @NonNull
    public static Map<String, String> verifyLogin(@NonNull String verifyType, @NonNull String resultId,
                                                  @NonNull String scene) {
        // Three-argument overload of verifyLogin: it has verify_type and result_id but no
        // automatic key, so which keys appear under event_id "verify_login" depends on the
        // overload the caller picks.
        final Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "verify_login");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("verify_type", verifyType);
        map.put("result_id", resultId);
        map.put("scene", scene);
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }
}
