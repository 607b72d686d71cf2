/*
 * Builds the key-value payloads for tracking events in a login and registration flow, with one
 * static factory per tracked page view or button click. Each factory fills a new HashMap with a
 * fixed event_id, a type of view or click and log_tag login_half. Most also set a fixed
 * event_result. It then copies the caller's strings under fixed keys and returns the map as an
 * unmodifiable view. The class keeps no state, so the factories can be called in any order, and
 * each call's result stands alone.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static factories and no fields, so two calls never share a map and a returned map
 * cannot be changed by a later call.
 */
public class LoginHalfTrace {

    /**
     * Private, so the class cannot be instantiated and all use goes through the static methods.
     */
    private LoginHalfTrace() {
    }

    /**
     * 登录--登录按钮
     */
    @NonNull
    public static Map<String, String> accountLoginBtn() {
        // The capacity given to HashMap here and in every other factory equals the number of put
        // calls that follow. HashMap does not keep insertion order, so consumers must not rely on
        // key order.
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "account_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        // unmodifiableMap wraps the local map, and no other reference to it escapes. The caller
        // therefore sees a fixed map, and put or remove on it throws
        // UnsupportedOperationException. To add keys, copy it into a new map first.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--完善信息页--设置生日--保存
     */
    @NonNull
    public static Map<String, String> birthdayPreserve(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "birthday_preserve");
        // event_result holds the literal string empty, which is not the same as leaving the key
        // out; filters on this key must match that text.
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("result_id", resultId);
        // The scene argument is stored under the birthday key, and resultId goes under result_id,
        // so the caller must pass the birthday-related value second.
        map.put("birthday", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--点击取消按钮
     */
    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String scene) {
        // The no-argument cancelBtn further down sends the same event_id but only three keys,
        // without event_result or page_type.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // @NonNull is only a hint for tooling. HashMap accepts null values, so a null scene would
        // be stored as a null page_type rather than rejected. The same holds for every String
        // parameter in this class.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--手机号----更换绑定
     */
    @NonNull
    public static Map<String, String> changeBind() {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "change_bind");
        map.put("event_result", "empty");
        // Although the event concerns a bind change, this builder records type view and takes no
        // arguments, so every call yields an equal map.
        map.put("type", "view");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--更换绑定---取消
     */
    @NonNull
    public static Map<String, String> changeBindCancelBtn(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "change_bind_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // resultId is copied unchanged into result_id; no check is made on its content.
        map.put("result_id", resultId);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--更换绑定返回按钮
     */
    @NonNull
    public static Map<String, String> changeBindReturnBtn() {
        // Differs from changeBindCancelBtn only in event_id and in having no result_id, so the two
        // events are told apart by event_id alone.
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "change_bind_return_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---继续绑定账号按钮
     */
    @NonNull
    public static Map<String, String> continueBindBtn(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "continue_bind_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Same five-key shape as changeBindCancelBtn, with result_id taken from the argument.
        map.put("result_id", resultId);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录也---谷歌账号登录
     */
    @NonNull
    public static Map<String, String> gugeLogin(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(7);
        // method_id and event_id hold different literals here. The other social-login builders
        // follow the same pattern: seven keys, type click and event_result jump_out.
        map.put("method_id", "guge_login");
        map.put("event_id", "google_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--第三方手机号绑定页
     */
    @NonNull
    public static Map<String, String> handAccountBindThird() {
        Map<String, String> map = new HashMap<>(4);
        // A view event with no arguments; only event_id distinguishes it from changeBind.
        map.put("event_id", "hand_account_bind_third");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---第三方手机号绑定--下一步按钮
     */
    @NonNull
    public static Map<String, String> handAccountBindThirdNextBtn(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_account_bind_third_next_btn");
        // Records type view together with event_result page, so a consumer filtering on type click
        // will not count this event.
        map.put("type", "view");
        map.put("event_result", "page");
        map.put("result_id", resultId);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录----注册弹窗---帮助图标
     */
    @NonNull
    public static Map<String, String> helpIcon(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "help_icon");
        map.put("type", "click");
        map.put("event_result", "page");
        // scene is stored under page_type, as in the other builders that take a page context.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--qq账号登录
     */
    @NonNull
    public static Map<String, String> koukouLogin(@NonNull String scene, @NonNull String resultId) {
        // Takes its arguments as scene then resultId, the reverse of the other social-login
        // builders. Both are String, so a swapped call compiles and puts the values under the
        // wrong keys.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "koukou_login");
        map.put("event_id", "qq_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("page_type", scene);
        map.put("result_id", resultId);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--facebook账号登录
     */
    @NonNull
    public static Map<String, String> lianshuLogin(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(7);
        // Same seven keys as gugeLogin, in the same argument order: resultId then scene.
        map.put("method_id", "lianshu_login");
        map.put("event_id", "facebook_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--line账号登录
     */
    @NonNull
    public static Map<String, String> lnLogin(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(7);
        // Same shape as gugeLogin; only the method_id and event_id literals differ.
        map.put("method_id", "ln_login");
        map.put("event_id", "line_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--注册按钮
     */
    @NonNull
    public static Map<String, String> loginRegisterType(@NonNull String scene, @NonNull String createTime, @NonNull String resultId) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_register_type");
        // event_id is not a literal here but the caller's first argument, and no event_result key
        // is set. createTime goes under action and resultId under result_id.
        map.put("event_id", scene);
        map.put("type", "click");
        map.put("action", createTime);
        map.put("result_id", resultId);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---登录页--一键登录提示语关闭按钮
     */
    @NonNull
    public static Map<String, String> loginTip(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "login_tip");
        map.put("type", "click");
        map.put("event_result", "empty");
        // click_info is always the literal close. scene goes to page_type and createTime to
        // last_login.
        map.put("click_info", "close");
        map.put("page_type", scene);
        map.put("last_login", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---未接收短信验证码页
     */
    @NonNull
    public static Map<String, String> notReceiveCodePage(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "not_receive_code_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        // A view event whose only variable part is scene, stored as page_type.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--未接收短信验证码按钮
     */
    @NonNull
    public static Map<String, String> notReceiveCodePageBtn(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "not_receive_code_page_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        // The single argument is stored as btn_text, so callers pass the button's label value here
        // despite the parameter name.
        map.put("btn_text", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--使用其他SIM卡登录按钮
     */
    @NonNull
    public static Map<String, String> otherSimBtn(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "other_sim_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // The no-argument otherSimBtn further down sends the same event_id with only three keys.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--页面展示
     */
    @NonNull
    public static Map<String, String> page(@NonNull String cdoePage, @NonNull String createTime, @NonNull String token) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("event_result", "empty");
        // Arguments map by position, not by name: cdoePage goes to page_pattern, createTime to
        // page_type and token to last_login.
        map.put("page_pattern", cdoePage);
        map.put("page_type", createTime);
        map.put("last_login", token);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录/注册--流程结束
     */
    @NonNull
    public static Map<String, String> processEnd(@NonNull String createTime, @NonNull String token) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "process_end");
        map.put("type", "view");
        map.put("event_result", "page");
        // page_mode native_dialog is shared with processStart. createTime is stored as duration
        // and token as page_type.
        map.put("page_mode", "native_dialog");
        map.put("duration", createTime);
        map.put("page_type", token);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录/注册--流程开始
     */
    @NonNull
    public static Map<String, String> processStart() {
        Map<String, String> map = new HashMap<>(5);
        // Takes no arguments, so every call returns an equal map. Nothing here enforces that it is
        // sent before processEnd; that order is up to callers.
        map.put("event_id", "process_start");
        map.put("type", "view");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录 双卡-----选择sim卡页
     */
    @NonNull
    public static Map<String, String> selectSim(@NonNull String content) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "select_sim");
        map.put("event_result", "empty");
        map.put("type", "view");
        // content is stored as page_pattern; event_result is the literal empty.
        map.put("page_pattern", content);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录-----选择sim卡页--取消按钮
     */
    @NonNull
    public static Map<String, String> selectSimCancelBtn() {
        Map<String, String> map = new HashMap<>(4);
        // Identical to selectSimReturnBtn except for event_id.
        map.put("event_id", "select_sim_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录-----选择sim卡页--返回按钮
     */
    @NonNull
    public static Map<String, String> selectSimReturnBtn() {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "select_sim_return_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---------本机号码登录按钮
     */
    @NonNull
    public static Map<String, String> selfLoginBtn(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(6);
        // One of three selfLoginBtn overloads. This one alone adds event_result and page_type;
        // createTime goes under result_id.
        map.put("event_id", "self_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_type", scene);
        map.put("result_id", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 短信验证码注册/新设置密码
     */
    @NonNull
    public static Map<String, String> setPassword(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        // A view event. The two-argument setPassword further down uses the same event_id but type
        // click, and it adds is_new.
        map.put("event_id", "set_password");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("scene", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 新设置密码---生日按钮
     */
    @NonNull
    public static Map<String, String> setPasswordBirthdayBtn(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        // createTime is stored under scene; event_result stays empty even though this is a click.
        map.put("event_id", "set_password_birthday_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        map.put("scene", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 新设置密码---下一步
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(6);
        // The three-argument overload further down sends the same event_id and adds is_new.
        map.put("event_id", "set_password_next_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", resultId);
        map.put("scene", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 新设置密码---跳过
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        // Same shape as setPasswordBirthdayBtn except that event_result is page.
        map.put("event_id", "set_password_skip_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("scene", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--------切换SIM卡登录按钮
     */
    @NonNull
    public static Map<String, String> switchSim2Btn(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        // createTime goes to page_type. The no-argument overload further down omits both
        // event_result and page_type.
        map.put("event_id", "switch_sim2_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_type", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方-----自有绑定
     */
    @NonNull
    public static Map<String, String> thirdSelfBind(@NonNull String content, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "third_self_bind");
        map.put("event_result", "empty");
        map.put("type", "view");
        // content goes to page_pattern and scene to page_type, matching how selectSim and
        // verifyImage use page_pattern.
        map.put("page_pattern", content);
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方--自有绑定--确定按钮
     */
    @NonNull
    public static Map<String, String> thirdSelfBindBtn(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "third_self_bind_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // scene goes to page_type; createTime is stored as result_id.
        map.put("page_type", scene);
        map.put("result_id", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方--自有绑定--取消按钮
     */
    @NonNull
    public static Map<String, String> thirdSelfBindCancelBtn(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "third_self_bind_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Differs from thirdSelfBindOtherAccountBtn only in event_id.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 第三方------使用其他账号按钮
     */
    @NonNull
    public static Map<String, String> thirdSelfBindOtherAccountBtn(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "third_self_bind_other_account_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Five keys, with scene under page_type.
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码页面展示
     */
    @NonNull
    public static Map<String, String> verifyCode(@NonNull String scene, @NonNull String token, @NonNull String level) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "verify_code");
        map.put("type", "view");
        map.put("event_result", "empty");
        // Arguments map by position: scene goes to page_pattern, token to automatic and level to
        // scene.
        map.put("page_pattern", scene);
        map.put("automatic", token);
        map.put("scene", level);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码------验证码页面按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeBtn(@NonNull String scene, @NonNull String token, @NonNull String level) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "verify_code_btn");
        map.put("event_result", "empty");
        map.put("type", "click");
        // Here the first argument goes to result_id rather than page_pattern; token and level map
        // as in verifyCode.
        map.put("result_id", scene);
        map.put("automatic", token);
        map.put("scene", level);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码--取消当前流程
     */
    @NonNull
    public static Map<String, String> verifyCodeCancelBtn(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "verify_code_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Two arguments only: scene is stored as automatic and createTime as scene.
        map.put("automatic", scene);
        map.put("scene", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码登录注册按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeLoginBtn(@NonNull String scene, @NonNull String token, @NonNull String level) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "verify_code_login_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Same mapping as verifyCodeBtn; only event_id and event_result, page instead of empty,
        // differ.
        map.put("result_id", scene);
        map.put("automatic", token);
        map.put("scene", level);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证码未收到验证码按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeNotReceiveBtn(@NonNull String scene, @NonNull String token) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "verify_code_not_receive_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Same two-key mapping as verifyCodeCancelBtn: the first argument goes to automatic and
        // the second to scene.
        map.put("automatic", scene);
        map.put("scene", token);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 图形验证码弹框页面展示
     */
    @NonNull
    public static Map<String, String> verifyImage(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "verify_image");
        map.put("type", "view");
        map.put("event_result", "empty");
        // scene goes to page_pattern and createTime to page_type. The one-argument overload
        // further down omits event_result and page_type.
        map.put("page_pattern", scene);
        map.put("page_type", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 图形验证码弹框取消按钮
     */
    @NonNull
    public static Map<String, String> verifyImageCancelBtn(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_image_cancel_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        // The single argument is stored as page_pattern.
        map.put("page_pattern", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--微信账号登录按钮
     */
    @NonNull
    public static Map<String, String> weixinLogin(@NonNull String resultId, @NonNull String scene) {
        Map<String, String> map = new HashMap<>(7);
        // Same shape as gugeLogin; only the method_id and event_id literals differ.
        map.put("method_id", "weixin_login");
        map.put("event_id", "wechat_login");
        map.put("type", "click");
        map.put("event_result", "jump_out");
        map.put("result_id", resultId);
        map.put("page_type", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--点击取消按钮
     */
    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> map = new HashMap<>(3);
        // Minimal overload with three keys: no event_result, so consumers keyed on that field see
        // nothing for this call.
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--使用其他SIM卡登录按钮
     */
    @NonNull
    public static Map<String, String> otherSimBtn() {
        Map<String, String> map = new HashMap<>(3);
        // Three keys only, unlike the scene-taking otherSimBtn.
        map.put("event_id", "other_sim_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 短信验证码注册/新设置密码
     */
    @NonNull
    public static Map<String, String> setPassword(@NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password");
        map.put("event_result", "empty");
        // Unlike the one-argument setPassword, this records type click, with scene under scene and
        // createTime under is_new.
        map.put("type", "click");
        map.put("scene", scene);
        map.put("is_new", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录--------切换SIM卡登录按钮
     */
    @NonNull
    public static Map<String, String> switchSim2Btn() {
        Map<String, String> map = new HashMap<>(3);
        // Three keys only; there is no page_type, unlike the one-argument overload.
        map.put("event_id", "switch_sim2_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---------本机号码登录按钮
     */
    @NonNull
    public static Map<String, String> selfLoginBtn() {
        Map<String, String> map = new HashMap<>(3);
        // The smallest of the three selfLoginBtn overloads, with no result_id or page_type.
        map.put("event_id", "self_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 短信验证码注册/新设置密码---下一步
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(@NonNull String resultId, @NonNull String scene, @NonNull String createTime) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "set_password_next_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        // Extends the two-argument setPasswordNextBtn with an is_new key taken from createTime.
        map.put("result_id", resultId);
        map.put("scene", scene);
        map.put("is_new", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 图形验证码弹框页面展示
     */
    @NonNull
    public static Map<String, String> verifyImage(@NonNull String createTime) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "verify_image");
        map.put("type", "view");
        // Four keys with no event_result. createTime is stored as page_pattern, the key where the
        // two-argument overload stores its first argument.
        map.put("page_pattern", createTime);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录---------本机号码登录按钮
     */
    @NonNull
    public static Map<String, String> selfLoginBtn(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "self_login_btn");
        map.put("type", "click");
        // scene is stored under result_id, not page_type; this overload has no event_result.
        map.put("result_id", scene);
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

}
