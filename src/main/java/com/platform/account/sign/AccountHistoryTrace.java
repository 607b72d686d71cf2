/*
 * Builds the key-value payloads for analytics events about the account history, account switching
 * and account deletion screens. Each static method fills a fresh HashMap with a fixed event id, an
 * interaction type, a result and two shared tags, adds one or two caller-supplied values, and
 * returns it as a read-only view. The methods share no state, so calls are independent and need no
 * particular order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountHistoryTrace {

    /**
     * The private constructor keeps the class from being instantiated, so it can only be used
     * through its static factories.
     */
    private AccountHistoryTrace() {
    }

    /**
     * 账号管理页面曝光
     *
     * @param key 登录类型
     * @return map
     */
    @NonNull
    public static Map<String, String> accountManage(@NonNull String key) {
        // The initial capacity equals the number of entries put below: six here, seven in the
        // methods that take two arguments.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "account_manage");
        map.put("type", "view");
        // In every method, view events carry "empty" as their result and click events carry
        // "page", so a new event should follow the same pairing.
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        // Every method writes the same log_tag and page_mode values, which lets the receiver group
        // all of these events together.
        map.put("log_tag", "account_history");

        // The map is only reachable through this read-only wrapper, so a caller's put or remove
        // throws UnsupportedOperationException. Callers must copy the map to add their own fields.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 账号管理页面点击
     *
     * @param key 登录类型
     * @param loginBtn 点击按钮 id
     * @return map
     */
    @NonNull
    public static Map<String, String> accountManageClk(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "account_manage_clk");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        // btn_id goes to the key that identifies which button was clicked, for example
        // accountManageClk("sms", "delete") gives login_type=sms and btn_id=delete.
        map.put("btn_id", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 删除二次确认弹框
     *
     * @param key 登录类型
     * @param loginBtn 弹框类型
     * @return map
     */
    @NonNull
    public static Map<String, String> deleteSecDialog(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "delete_sec_dialog");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        // Here the second argument is stored under dialog_type, not btn_id, even though the
        // parameter has the same name as in the click methods.
        map.put("dialog_type", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 删除二次确认弹框 btn
     *
     * @param key 登录类型
     * @param loginBtn 弹框类型
     * @return map
     */
    @NonNull
    public static Map<String, String> deleteSecDialogBtn(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "delete_sec_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        map.put("dialog_type", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 快捷切换账号 列表
     *
     * @param key 是否历史账号
     * @param loginBtn 登录类型
     * @return map
     */
    @NonNull
    public static Map<String, String> switchAccount(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "switch_account");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        // The arguments swap roles in this method: key becomes is_history and loginBtn becomes
        // login_type, the reverse of how the other methods use login_type.
        map.put("is_history", key);
        map.put("login_type", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 快捷切换账号 列表 点击
     *
     * @param key 是否历史账号
     * @param loginBtn 登录类型
     * @return map
     */
    @NonNull
    public static Map<String, String> switchAccountClk(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "switch_account_clk");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        // This follows the same swapped mapping as switchAccount, so the view event and the click
        // event for the switch list line up field by field.
        map.put("is_history", key);
        map.put("login_type", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 切换账号二次登录
     *
     * @param key 登录类型
     * @return map
     */
    @NonNull
    public static Map<String, String> switchAccountDialog(@NonNull String key) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "switch_account_dialog");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 切换账号二次登录 点击
     *
     * @param key 登录类型
     * @param loginBtn 点击按钮 id
     * @return map
     */
    @NonNull
    public static Map<String, String> switchAccountDialogClk(@NonNull String key, @NonNull String loginBtn) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "switch_account_dialog_clk");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("login_type", key);
        // This is the same field layout as accountManageClk, and only the event_id differs between
        // the two.
        map.put("btn_id", loginBtn);
        map.put("log_tag", "account_history");

        return Collections.unmodifiableMap(map);
    }
}
