/*
 * Builds read-only tracking maps for the settings and ability-switch pages. Most methods tag
 * log_tag "self_setup_page" and add method_id, event_id, type and event_result. Page views also
 * add page_mode, and some methods add caller strings such as ability names, a button id or a
 * version status. touchOffline alone uses log_tag "account_setting" and omits method_id. Every
 * call returns a fresh map, and no state is shared between methods.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户--专业开关中心设置等相关埋点
 */
public class AccountSettingTrace {

    /**
     * Private constructor; the class only holds static factories.
     */
    private AccountSettingTrace(){

    }

    /**
     * 专业开关中心服务--可控开关点击
     */
    @NonNull
    public static Map<String, String> onOffBtnClick(@NonNull String abilityName, @NonNull String action) {
        // Seven entries: five constants, then ability_name and action from the caller.
        // event_result stays "empty" here, whereas settingFunctionClick sets "page".
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "on_off_btn_click");
        stringMap.put("log_tag", "self_setup_page");
        stringMap.put("event_id", "on_off_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "empty");
        stringMap.put("ability_name", abilityName);
        stringMap.put("action", action);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 专业开关中心服务--功能信息页面
     */
    @NonNull
    public static Map<String, String> serviceFunctionShow(@NonNull String onAbilityName, @NonNull String offAbilityName) {
        // Takes the switched-on and switched-off ability names in one event, so a single page view
        // records both strings as the caller formatted them.
        Map<String, String> stringMap = new HashMap<>(8);
        stringMap.put("method_id", "service_function_show");
        stringMap.put("log_tag", "self_setup_page");
        stringMap.put("event_id", "ability_page");
        stringMap.put("type", "view");
        stringMap.put("event_result", "empty");
        stringMap.put("page_mode", "native_page");
        stringMap.put("on_ability_name",onAbilityName);
        stringMap.put("off_ability_name", offAbilityName);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 设置--功能区按钮点击
     * @param btnAbilityId btnAbilityId
     */
    @NonNull
    public static Map<String, String> settingFunctionClick(@NonNull String btnAbilityId) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("method_id", "setting_function_click");
        stringMap.put("log_tag", "self_setup_page");
        stringMap.put("event_id", "ability_btn");
        stringMap.put("type", "click");
        // Only this click sets event_result to "page"; every other event in this class uses
        // "empty".
        stringMap.put("event_result", "page");
        stringMap.put("btn_ability_id", btnAbilityId);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 设置--功能区信息显示
     * @param versionStatus versionStatus
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> settingFunctionShow(@NonNull String versionStatus) {
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "setting_function_show");
        stringMap.put("log_tag", "self_setup_page");
        stringMap.put("event_id", "page");
        stringMap.put("type", "view");
        stringMap.put("event_result", "empty");
        stringMap.put("page_mode", "native_page");
        stringMap.put("version_status", versionStatus);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 设置--账户中心可触达埋点
     *
     * @param saleRegion saleRegion
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> touchOffline(@NonNull String saleRegion) {
        // Five entries with no method_id and a different log_tag, so this event is grouped apart
        // from the self_setup_page events.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("event_id", "touch_offline");
        stringMap.put("type", "view");
        stringMap.put("event_result", "empty");
        stringMap.put("sale_region", saleRegion);
        stringMap.put("log_tag", "account_setting");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 设置--升级按钮点击
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> upgradeBtnClick() {
        // No caller values: only method_id, log_tag, event_id, type and event_result.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("method_id", "upgrade_btn_click");
        stringMap.put("log_tag", "self_setup_page");
        stringMap.put("event_id", "update_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "empty");
        return Collections.unmodifiableMap(stringMap);
    }

}
