package com.jalrovik.stat;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the credits sign page and credits market, tagged "credit_sign".
 */
public final class StatEvents {

    private static final String LOG_TAG = "credit_sign";

    /** The user left the credits market with the back key. */
    public static final Map<String, String> BACK_PRESSED = Collections.unmodifiableMap(event("back_pressed", "click"));

    private StatEvents() {
    }

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> params = new HashMap<>(12);
        params.put("event_id", eventId);
        params.put("log_tag", LOG_TAG);
        params.put("type", type);
        return params;
    }

    private static Map<String, String> task(String eventId, String type, String moduleType, String taskId,
                                            String taskTitle, String taskDesc) {
        Map<String, String> params = event(eventId, type);
        params.put("module_type", moduleType);
        params.put("task_id", taskId);
        params.put("task_title", taskTitle);
        params.put("task_desc", taskDesc);
        return params;
    }

    /** The pre-sign gift {@code signGiftId} is offered. */
    @NonNull
    public static Map<String, String> signGiftEvent(String signGiftId) {
        Map<String, String> params = event("sign_gift", "view");
        params.put("sign_gift_id", signGiftId);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> preSignGiftShowEvent() {
        return Collections.unmodifiableMap(event("pre_sign_gift_dialog", "view"));
    }

    @NonNull
    public static Map<String, String> preSignGiftDismissEvent() {
        return Collections.unmodifiableMap(event("pre_sign_gift_dialog_close", "click"));
    }

    @NonNull
    public static Map<String, String> signSuccessShowEvent() {
        return Collections.unmodifiableMap(event("sign_success_dialog", "view"));
    }

    @NonNull
    public static Map<String, String> signSuccessCloseEvent() {
        return Collections.unmodifiableMap(event("sign_success_dialog_close", "click"));
    }

    /** Module {@code moduleType} of tab {@code tab} was shown. */
    @NonNull
    public static Map<String, String> moduleShow(String moduleType, String moduleTitle, String tab) {
        Map<String, String> params = event("module_show", "view");
        params.put("module_type", moduleType);
        params.put("module_title", moduleTitle);
        params.put("tab", tab);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on the banner at {@code position} (1-based). */
    @NonNull
    public static Map<String, String> bannerClick(String trackId, String imgUrl, String position) {
        Map<String, String> params = event("banner_click", "click");
        params.put("track_id", trackId);
        params.put("img_url", imgUrl);
        params.put("position", position);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on the phone entry {@code eventId} of the lottery module. */
    @NonNull
    public static Map<String, String> lotteryPhoneClick(String eventId) {
        return Collections.unmodifiableMap(event(eventId, "click"));
    }

    /** A tap on the grab button of the lottery module; {@code status} is the button text. */
    @NonNull
    public static Map<String, String> grabClick(String moduleType, String status, String position) {
        Map<String, String> params = event("grab_click", "click");
        params.put("module_type", moduleType);
        params.put("status", status);
        params.put("position", position);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on commodity {@code commodityId} in the exchange module. */
    @NonNull
    public static Map<String, String> exchangeClick(String commodityId, String position) {
        Map<String, String> params = event("exchange_commodity_click", "click");
        params.put("commodity_id", commodityId);
        params.put("position", position);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on commodity {@code commodityId} in the hot commodity module. */
    @NonNull
    public static Map<String, String> hotCommodityClick(String commodityId, String position) {
        Map<String, String> params = event("hot_commodity_click", "click");
        params.put("commodity_id", commodityId);
        params.put("position", position);
        return Collections.unmodifiableMap(params);
    }

    /** Task {@code taskId} was shown with its button {@code buttonText} in state {@code taskStatus}. */
    @NonNull
    public static Map<String, String> taskExposure(String moduleType, String taskId, String taskTitle,
                                                   String taskDesc, String buttonText, String taskStatus) {
        Map<String, String> params = task("task_show", "view", moduleType, taskId, taskTitle, taskDesc);
        params.put("button_text", buttonText);
        params.put("task_status", taskStatus);
        return Collections.unmodifiableMap(params);
    }

    /** The credits of task {@code taskId} were claimed ({@code success} "true") or not, with {@code message}. */
    @NonNull
    public static Map<String, String> taskReceiveResult(String moduleType, String taskId, String taskTitle,
                                                        String taskDesc, String buttonText, String success,
                                                        String message) {
        Map<String, String> params = task("task_receive", "click", moduleType, taskId, taskTitle, taskDesc);
        params.put("button_text", buttonText);
        params.put("result", success);
        params.put("message", message);
        return Collections.unmodifiableMap(params);
    }

    /** The snackbar of claimed credits of task {@code taskId} was shown. */
    @NonNull
    public static Map<String, String> snackbarExposure(String moduleType, String taskId, String taskTitle,
                                                       String taskDesc) {
        return Collections.unmodifiableMap(task("task_snackbar", "view", moduleType, taskId, taskTitle, taskDesc));
    }

    /** A tap on the snackbar of claimed credits of task {@code taskId}. */
    @NonNull
    public static Map<String, String> snackbarClick(String moduleType, String taskId, String taskTitle,
                                                    String taskDesc) {
        return Collections.unmodifiableMap(task("task_snackbar_click", "click", moduleType, taskId, taskTitle, taskDesc));
    }

    /** The user turned to tab {@code tab} ("get_task_tab" or "pay_tab") of the sign page. */
    @NonNull
    public static Map<String, String> tabSelected(String tab) {
        Map<String, String> params = event("tab_select", "click");
        params.put("tab", tab);
        return Collections.unmodifiableMap(params);
    }

    /** The tabs of the sign page were shown, {@code tab} first ("" when there is none). */
    @NonNull
    public static Map<String, String> tabsShown(String tab) {
        Map<String, String> params = event("tabs_show", "view");
        params.put("tab", tab);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    private static Map<String, String> simple(String eventId, String type) {
        return Collections.unmodifiableMap(event(eventId, type));
    }

    @NonNull
    private static Map<String, String> result(String eventId, String result, String reason) {
        Map<String, String> params = event(eventId, "view");
        params.put("result", result);
        params.put("reason", reason);
        return Collections.unmodifiableMap(params);
    }

    /** The sign page was left after {@code stayTime} ms. */
    @NonNull
    public static Map<String, String> pageStay(String stayTime) {
        Map<String, String> params = event("page_stay", "view");
        params.put("stay_time", stayTime);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> ruleClick() {
        return simple("rule_click", "click");
    }

    /** The flip dialog of the sign page was shown. */
    @NonNull
    public static Map<String, String> dialogShow() {
        return simple("flip_dialog", "view");
    }

    @NonNull
    public static Map<String, String> dialogCancel() {
        return simple("flip_dialog_cancel", "click");
    }

    @NonNull
    public static Map<String, String> dialogConfirm() {
        return simple("flip_dialog_confirm", "click");
    }

    @NonNull
    public static Map<String, String> giftListClick() {
        return simple("sign_gift_list_click", "click");
    }

    /** A tap on the credit amount of the sign header. */
    @NonNull
    public static Map<String, String> creditClick() {
        return simple("credit_click", "click");
    }

    @NonNull
    public static Map<String, String> signClick() {
        return simple("sign_click", "click");
    }

    @NonNull
    public static Map<String, String> calendarClick() {
        return simple("calendar_click", "click");
    }

    @NonNull
    public static Map<String, String> captchaShow() {
        return simple("captcha", "view");
    }

    /** Result ("success" or "fail") of the captcha, with the reason of a failure. */
    @NonNull
    public static Map<String, String> captchaResult(String result, String reason) {
        return result("captcha_result", result, reason);
    }

    /** Result ("success" or "fail") of signing in, with the error code of a failure. */
    @NonNull
    public static Map<String, String> signResult(String result, String code) {
        return result("sign_result", result, code);
    }

    /** The sign gift {@code signGiftId} of the timeline was shown. */
    @NonNull
    public static Map<String, String> giftShow(String signGiftId) {
        Map<String, String> params = event("timeline_gift", "view");
        params.put("sign_gift_id", signGiftId);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on the member privilege button, labelled {@code buttonText}. */
    @NonNull
    public static Map<String, String> vipClick(String buttonText) {
        Map<String, String> params = event("vip_privilege_click", "click");
        params.put("button_text", buttonText);
        return Collections.unmodifiableMap(params);
    }

    /** Download task {@code taskId} first showed its button in state {@code actionType} ({@code actionText}). */
    @NonNull
    public static Map<String, String> downTaskState(String moduleType, String taskId, String taskTitle,
                                                    String taskDesc, String actionType, String actionText) {
        Map<String, String> params = task("down_task_state", "view", moduleType, taskId, taskTitle, taskDesc);
        params.put("action_type", actionType);
        params.put("action_text", actionText);
        return Collections.unmodifiableMap(params);
    }
}
