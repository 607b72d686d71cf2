/*
 * Builds read-only tracking records for events tagged with log_tag "power_on_login", one static
 * factory per event, each returning a new map of strings. Each factory writes constant event_id,
 * type, event_result, page_mode and log_tag, and some add caller strings such as result_id,
 * network, scene or login_type. View records pair type "view" with event_result "empty", and
 * clicks pair "click" with "page", except useProtocolAirBtn, which records "empty". page_mode is
 * "native_page" in every factory but airPage, which writes "native_dialog". Nothing is shared
 * between calls, so the factories may be called in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields and no instance methods; each factory works only on locals, so a result never
 * depends on earlier calls.
 */
public class PowerOnLoginTrace {

    /**
     * Private and empty so no instance can be created outside the class, and nothing inside
     * creates one either.
     */
    private PowerOnLoginTrace() {
    }

    /**
     * Takes no input, so every call yields maps that are equal by content but are distinct
     * objects, which callers may keep or compare freely.
     */
    @NonNull
    public static Map<String, String> accountPasswordForgetPasswordBtn() {
        // The capacity argument equals the number of puts that follow; it is only a sizing hint
        // and sets no limit on the map.
        HashMap<String, String> map = new HashMap<>(5);
        // Keys are distinct within the method, so no put overwrites another. HashMap does not keep
        // insertion order, so the order of these lines does not set the order seen when the result
        // is iterated.
        map.put("event_id", "account_password_forget_password_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        // The read-only view throws UnsupportedOperationException on put, remove or clear. Because
        // the HashMap reference never leaves this method, the returned contents stay fixed.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(@NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "account_password_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * View factory that pairs type "view" with event_result "empty", as every view factory in this
     * class does.
     */
    @NonNull
    public static Map<String, String> accountPasswordPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_password_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Uses the same five keys and constants as the forget-password click, so only event_id tells
     * the two records apart.
     */
    @NonNull
    public static Map<String, String> accountPasswordReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_password_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares every value except event_id with the other parameterless click factories.
     */
    @NonNull
    public static Map<String, String> accountPasswordSkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_password_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Differs from verifyLoginLoginBtn further down: this one takes no result_id and records a
     * different event_id.
     */
    @NonNull
    public static Map<String, String> accountPasswordVerifyLoginBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "account_password_verify_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only factory here whose page_mode is "native_dialog". login_type is its one caller
     * value, which gives six entries, and it pairs "view" with "empty" like the other views.
     */
    @NonNull
    public static Map<String, String> airPage(@NonNull String login_type) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "air_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("login_type", login_type);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Five constant entries. The double_self_login_* group has one view, one click with caller
     * data and four parameterless clicks.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginAccountPasswordBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "double_self_login_account_password_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Ties with useProtocolAirBtn for the most caller values. result_id, phone_select and network
     * are all plain Strings, so arguments swapped at a call site compile and land under the wrong
     * keys without any error.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginLoginBtn(@NonNull String result_id, @NonNull String phone_select, @NonNull String network) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("event_id", "double_self_login_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        // Stored verbatim, with no check that the three strings are non-empty or drawn from a
        // fixed set.
        map.put("result_id", result_id);
        map.put("phone_select", phone_select);
        map.put("network", network);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike the login click above, records no result_id, so nothing about an outcome is captured
     * for this click.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginOtherBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "double_self_login_other_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * View counterpart of the double_self_login_* clicks. It carries no phone_select or network,
     * because only the login click records them.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "double_self_login_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Return and skip clicks in every group are built the same way; only the event_id changes.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "double_self_login_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginSkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "double_self_login_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no arguments, unlike setPasswordPage, so no scene is attached to this view.
     */
    @NonNull
    public static Map<String, String> forgetPasswordPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "forget_password_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Parameterless click in the hand_verify_* group, whose only caller value anywhere is the
     * login click's result_id.
     */
    @NonNull
    public static Map<String, String> handVerifyAccountPasswordBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_verify_account_password_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Adds one caller value, result_id, for six entries, the same shape as
     * accountPasswordLoginBtn, noNetworkBtn and verifyLoginLoginBtn.
     */
    @NonNull
    public static Map<String, String> handVerifyLoginBtn(@NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "hand_verify_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Five fixed entries; as with every view here, event_result is "empty" rather than "page".
     */
    @NonNull
    public static Map<String, String> handVerifyPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_verify_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handVerifyReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_verify_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same shape as the other skip clicks. Callers cannot add keys because the result is
     * read-only, so any extra field needs its own factory.
     */
    @NonNull
    public static Map<String, String> handVerifySkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "hand_verify_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The login_success_* group has one view and three parameterless clicks, none of which carries
     * caller data.
     */
    @NonNull
    public static Map<String, String> loginSuccessContinueBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "login_success_continue_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * View record with no caller data; none of the login_success_* clicks records result_id
     * either.
     */
    @NonNull
    public static Map<String, String> loginSuccessPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "login_success_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginSuccessReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "login_success_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginSuccessSkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "login_success_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click with result_id only. It stores no network value, unlike selfLoginLoginBtn and
     * doubleSelfLoginLoginBtn.
     */
    @NonNull
    public static Map<String, String> noNetworkBtn(@NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "no_network_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * View with no caller data; the click counterpart above is the one that adds result_id.
     */
    @NonNull
    public static Map<String, String> noNetworkPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "no_network_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The protocol_* group has one view and three parameterless clicks, all with page_mode
     * "native_page". useProtocolAirBtn is built separately and takes caller data.
     */
    @NonNull
    public static Map<String, String> protocolAgreeBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "protocol_agree_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> protocolBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "protocol_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> protocolNouseBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "protocol_nouse_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The protocol view carries no login_type, which only airPage and useProtocolAirBtn store.
     */
    @NonNull
    public static Map<String, String> protocolPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "protocol_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The self_login_* group mirrors double_self_login_* without phone_select: its login click
     * takes only result_id and network.
     */
    @NonNull
    public static Map<String, String> selfLoginAccountPasswordBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_login_account_password_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Seven entries: five constants plus result_id and network, which are stored in parameter
     * order under their own keys.
     */
    @NonNull
    public static Map<String, String> selfLoginLoginBtn(@NonNull String result_id, @NonNull String network) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("event_id", "self_login_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("network", network);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginOtherBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_login_other_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_login_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_login_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Skip click for self_login_*, with the same five-constant shape as every other skip factory.
     */
    @NonNull
    public static Map<String, String> selfLoginSkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "self_login_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Records both result_id and scene. The other set_password_* factories carry scene alone.
     */
    @NonNull
    public static Map<String, String> setPasswordContinueBtn(@NonNull String result_id, @NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("event_id", "set_password_continue_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every set_password_* factory requires scene, so the view and its clicks all hold that key.
     */
    @NonNull
    public static Map<String, String> setPasswordPage(@NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPasswordReturnBtn(@NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same as the return click except for event_id; both take only scene.
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(@NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "set_password_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The one click factory whose event_result is "empty" instead of "page". It also takes
     * action_id, is_active and login_type, for eight entries. is_active is a String, so whatever
     * form the caller passes is stored as is.
     */
    @NonNull
    public static Map<String, String> useProtocolAirBtn(@NonNull String action_id, @NonNull String is_active, @NonNull String login_type) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("event_id", "use_protocol_air_btn");
        map.put("type", "click");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("action_id", action_id);
        map.put("is_active", is_active);
        // airPage is the only other factory here that stores a value under this key.
        map.put("login_type", login_type);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every verification_puzzle_* factory takes scene; only the verify click also takes result_id.
     */
    @NonNull
    public static Map<String, String> verificationPuzzleCancelBtn(@NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "verification_puzzle_cancel_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verificationPuzzlePage(@NonNull String scene) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "verification_puzzle_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Parameter order is scene then result_id, the reverse of setPasswordContinueBtn. Both are
     * plain Strings, so swapping them at a call site compiles and mislabels the values.
     */
    @NonNull
    public static Map<String, String> verificationPuzzleVerifyBtn(@NonNull String scene, @NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("event_id", "verification_puzzle_verify_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("scene", scene);
        map.put("result_id", result_id);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The verify_login_* group has one view, one click with result_id and five parameterless
     * clicks.
     */
    @NonNull
    public static Map<String, String> verifyLoginAccountPasswordBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_account_password_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginChangeBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_change_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Adds result_id to the five constants; this is the only verify_login_* factory that takes
     * caller data.
     */
    @NonNull
    public static Map<String, String> verifyLoginLoginBtn(@NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("event_id", "verify_login_login_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("result_id", result_id);
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginPage() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Parameterless click recorded with event_result "page", as every click in this group is.
     */
    @NonNull
    public static Map<String, String> verifyLoginReacquireBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_reacquire_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginReturnBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_return_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Last factory of the class. Like the rest, it allocates a new map on each call, so no cached
     * instance is shared between callers.
     */
    @NonNull
    public static Map<String, String> verifyLoginSkipBtn() {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_login_skip_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

}
