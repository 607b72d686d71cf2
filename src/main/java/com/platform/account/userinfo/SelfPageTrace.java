/*
 * Builds the analytics records for the personal page, one static method per event. Each method
 * fills a fresh HashMap with a fixed event_id, a type and log_tag "self_page", adds the caller's
 * values for that event, and returns the map wrapped by Collections.unmodifiableMap. Calls share
 * no state and need no particular order. Each initial capacity equals the number of keys the
 * method puts.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelfPageTrace {

    /**
     * Private and empty, so the class cannot be instantiated. Its members are all static and keep
     * no state.
     */
    private SelfPageTrace() {
    }

    /**
     * Records a tap on an ability entry. The three arguments are stored as given, with no check or
     * default, under ability_item, redpoint_id and is_redpoint.
     */
    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem, @NonNull String redpointId, @NonNull String isRedpoint) {
        // HashMap keeps no insertion order, so consumers must read keys by name. A null passed
        // despite @NonNull is stored as a null value, because HashMap accepts nulls and the
        // annotation is not enforced at run time.
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("event_id", "ability_btn");
        responseEntity.put("ability_item", abilityItem);
        responseEntity.put("type", "click");
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("log_tag", "self_page");
        // The wrapper throws UnsupportedOperationException on put or remove. No other reference to
        // the HashMap leaves this method, so the record cannot change after it is returned.
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * endDurationTime is a String, so the caller must format any duration it tracks before the
     * call.
     */
    @NonNull
    public static Map<String, String> backBtn(@NonNull String endDurationTime) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("event_id", "back_btn");
        responseEntity.put("end_duration_time", endDurationTime);
        responseEntity.put("type", "click");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Uses only the three fixed keys and takes no input, so every call returns an equal map.
     */
    @NonNull
    public static Map<String, String> deviceBack() {
        HashMap<String, String> responseEntity = new HashMap<>(3);
        responseEntity.put("event_id", "device_back");
        responseEntity.put("type", "click");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * deviceName goes under devices_name and deviceLabel under device_label. The key stems differ,
     * so readers must match them exactly.
     */
    @NonNull
    public static Map<String, String> deviceClick(@NonNull String devicesName, @NonNull String deviceLabel) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("event_id", "device_click");
        responseEntity.put("devices_name", devicesName);
        responseEntity.put("device_label", deviceLabel);
        responseEntity.put("type", "click");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * View counterpart of deviceClick. It uses the same devices_name key with type "view" and has
     * no label.
     */
    @NonNull
    public static Map<String, String> devicePage(@NonNull String devicesName) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("event_id", "device_page");
        responseEntity.put("devices_name", devicesName);
        responseEntity.put("type", "view");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Click on the login devices entry. Besides the red point pair it sets event_result "page" and
     * page_mode "native_page", which makes eight keys.
     */
    @NonNull
    public static Map<String, String> loginDevice(@NonNull String devices, @NonNull String redpointId, @NonNull String isRedpoint) {
        HashMap<String, String> responseEntity = new HashMap<>(8);
        responseEntity.put("event_id", "login_device");
        responseEntity.put("devices", devices);
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * In this class, wherever event_result is set, view events use "empty" and click events use
     * "page". This dialog view and the button click below follow that pairing and take no
     * arguments.
     */
    @NonNull
    public static Map<String, String> modifyNicknameDialog() {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("event_id", "modify_nickname_dialog");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> modifyNicknameDialogBtn() {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("event_id", "modify_nickname_dialog_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * msgBar and msgBarClick take the same three arguments in the same order. They differ only in
     * event_id, type and event_result, so a bar that is shown and then tapped yields two records
     * with matching node_id and red point values.
     */
    @NonNull
    public static Map<String, String> msgBar(@NonNull String nodeId, @NonNull String redpointId, @NonNull String isRedpoint) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("event_id", "msg_bar");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("node_id", nodeId);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> msgBarClick(@NonNull String nodeId, @NonNull String redpointId, @NonNull String isRedpoint) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("event_id", "msg_bar_click");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("node_id", nodeId);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * ruleDays is stored as text under rule_days. The dialog view and its button click both carry
     * it.
     */
    @NonNull
    public static Map<String, String> nicknameRuleDialog(@NonNull String ruleDays) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("event_id", "nickname_rule_dialog");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("rule_days", ruleDays);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> nicknameRuleDialogBtn(@NonNull String ruleDays) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("event_id", "nickname_rule_dialog_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("rule_days", ruleDays);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Page view record. Unlike the other red point events, it stores its third argument under the
     * single key redpoint and sets neither redpoint_id nor is_redpoint. It also has no
     * event_result entry.
     */
    @NonNull
    public static Map<String, String> page(@NonNull String abilityItem, @NonNull String serviceId, @NonNull String redpoint) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("event_id", "page");
        responseEntity.put("type", "view");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("ability_item", abilityItem);
        responseEntity.put("service_id", serviceId);
        responseEntity.put("redpoint", redpoint);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Fixed three-key click record with no caller input.
     */
    @NonNull
    public static Map<String, String> quitAccount() {
        HashMap<String, String> responseEntity = new HashMap<>(3);
        responseEntity.put("event_id", "quit_account");
        responseEntity.put("type", "click");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * type is fixed to "click" here. TechnologyTrace.selfPageSelfCard writes the same event_id and
     * card_content but lets the caller choose type and adds a method_id.
     */
    @NonNull
    public static Map<String, String> selfCard(@NonNull String cardContent) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("event_id", "self_card");
        responseEntity.put("card_content", cardContent);
        responseEntity.put("type", "click");
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Argument order is serviceId, redpointId, isRedpoint, the same as in the other red point
     * click methods.
     */
    @NonNull
    public static Map<String, String> serviceBtn(@NonNull String serviceId, @NonNull String redpointId, @NonNull String isRedpoint) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("event_id", "service_btn");
        responseEntity.put("type", "click");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("service_id", serviceId);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Its parameters place isRedpoint before redpointId, the reverse of serviceBtn. Positional
     * arguments copied from serviceBtn would therefore swap the two values. isOn adds a ninth key.
     */
    @NonNull
    public static Map<String, String> seviceBtnView(@NonNull String serviceId, @NonNull String isOn, @NonNull String isRedpoint, @NonNull String redpointId) {
        HashMap<String, String> responseEntity = new HashMap<>(9);
        responseEntity.put("event_id", "sevice_btn_view");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("page_mode", "native_page");
        responseEntity.put("service_id", serviceId);
        responseEntity.put("is_on", isOn);
        responseEntity.put("is_redpoint", isRedpoint);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("log_tag", "self_page");
        return Collections.unmodifiableMap(responseEntity);
    }
}
