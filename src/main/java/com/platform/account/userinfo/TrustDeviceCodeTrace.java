/*
 * Builds the trace records for the trusted device code flow: receiving and parsing a push message,
 * the notification, dialog exposure, operation and dismissal, the network requests, and the action
 * taken on the code. Every method takes messageTraceId first and writes it under message_trace_id
 * beside log_tag "trust_device_code", so records from one message share that value. The type key
 * separates the stages as push, view, click or network. Each call builds a fresh unmodifiable map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TrustDeviceCodeTrace {

    private TrustDeviceCodeTrace() {
    }

    /**
     * Network record tied to the operate_btn the caller names. result_id, error_code and error_msg
     * are all required strings, so even a successful request needs some value for the error
     * fields.
     */
    @NonNull
    public static Map<String, String> confirmDialogOperateRequest(@NonNull String messageTraceId, @NonNull String operateBtn, @NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        HashMap<String, String> responseEntity = new HashMap<>(8);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "confirm_dialog_operate_request");
        responseEntity.put("type", "network");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("operate_btn", operateBtn);
        responseEntity.put("result_id", resultId);
        responseEntity.put("error_code", errorCode);
        responseEntity.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Besides the message id, it takes a separate finishTraceId and stores it under
     * finish_trace_id.
     */
    @NonNull
    public static Map<String, String> dialogDismiss(@NonNull String messageTraceId, @NonNull String finishTraceId, @NonNull String dialogType) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "dialog_dismiss");
        responseEntity.put("type", "view");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("finish_trace_id", finishTraceId);
        responseEntity.put("dialog_type", dialogType);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * dialog_exposure_from holds the origin of the exposure, as named by the caller.
     */
    @NonNull
    public static Map<String, String> dialogExposure(@NonNull String messageTraceId, @NonNull String dialogType, @NonNull String dialogExposureFrom) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "dialog_exposure");
        responseEntity.put("type", "view");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("dialog_type", dialogType);
        responseEntity.put("dialog_exposure_from", dialogExposureFrom);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * The operate argument is stored under the key dialog_operate, not operate.
     * notificationOperate does the same with notification_operate.
     */
    @NonNull
    public static Map<String, String> dialogOperate(@NonNull String messageTraceId, @NonNull String dialogType, @NonNull String operate) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "dialog_operate");
        responseEntity.put("type", "click");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("dialog_type", dialogType);
        responseEntity.put("dialog_operate", operate);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Uses type "view" for this operation, whereas dialogOperate uses "click".
     */
    @NonNull
    public static Map<String, String> notificationOperate(@NonNull String messageTraceId, @NonNull String operate) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "notification_operate");
        responseEntity.put("type", "view");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("notification_operate", operate);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * This is the only record in the class with type "push". The push id, message type and operate
     * result are written as given.
     */
    @NonNull
    public static Map<String, String> receiveParsePushMessage(@NonNull String messageTraceId, @NonNull String messagePushId, @NonNull String messageType, @NonNull String messageOperateResult) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "receive_parse_push_message");
        responseEntity.put("type", "push");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("message_push_id", messagePushId);
        responseEntity.put("message_type", messageType);
        responseEntity.put("message_operate_result", messageOperateResult);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Shares event_id "request_truse_device_code" with requestTruseDeviceCode but has method_id
     * "report_net_status", so method_id alone tells the two apart. It adds proxy, VPN and ping
     * results, for ten keys in all.
     */
    @NonNull
    public static Map<String, String> reportNetStatus(@NonNull String messageTraceId, @NonNull String errorCode, @NonNull String errorMsg, @NonNull String proxyResult, @NonNull String vpnResult, @NonNull String pingResult) {
        HashMap<String, String> responseEntity = new HashMap<>(10);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("method_id", "report_net_status");
        responseEntity.put("event_id", "request_truse_device_code");
        responseEntity.put("type", "network");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("error_code", errorCode);
        responseEntity.put("error_msg", errorMsg);
        responseEntity.put("proxy_result", proxyResult);
        responseEntity.put("vpn_result", vpnResult);
        responseEntity.put("ping_result", pingResult);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * method_id and event_id both hold "request_truse_device_code", and type is "network".
     */
    @NonNull
    public static Map<String, String> requestTruseDeviceCode(@NonNull String messageTraceId, @NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        HashMap<String, String> responseEntity = new HashMap<>(8);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("method_id", "request_truse_device_code");
        responseEntity.put("event_id", "request_truse_device_code");
        responseEntity.put("type", "network");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("result_id", resultId);
        responseEntity.put("error_code", errorCode);
        responseEntity.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * codeOperate and codeOperateReason go under code_operate and code_operate_reason, with type
     * "view".
     */
    @NonNull
    public static Map<String, String> trustDeviceCodeOperate(@NonNull String messageTraceId, @NonNull String codeOperate, @NonNull String codeOperateReason) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("log_tag", "trust_device_code");
        responseEntity.put("event_id", "trust_device_code_operate");
        responseEntity.put("type", "view");
        responseEntity.put("message_trace_id", messageTraceId);
        responseEntity.put("code_operate", codeOperate);
        responseEntity.put("code_operate_reason", codeOperateReason);
        return Collections.unmodifiableMap(responseEntity);
    }
}
