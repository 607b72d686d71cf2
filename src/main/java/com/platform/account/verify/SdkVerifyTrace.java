/*
 * Supplies one static factory per event of an SDK verify flow. Each returns a new read-only map
 * tagged log_tag "sdk_verify", with its own event_id and a type of view, network, background,
 * error or h5. Three pairs of events go together (clearDataLogoutReq/Result, closeFdPhoneStart/End
 * and reqSty/repSty), and in each pair the second adds result_id, err_code and err_msg. Keys are
 * snake_case, such as verify_scen and tik_no, whatever the parameter names. Nothing is shared
 * between calls, so matching the events of a pair is left to callers.
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SdkVerifyTrace {

    private SdkVerifyTrace() {

    }

    /**
     * page（SDK准备呈现页面事件）
     *
     * @param verifyScen 场景
     */
    @NonNull
    public static Map<String, String> page(@NonNull String verifyScen) {
        // Every factory here sizes its map to its exact key count, for example 4 for page and 7
        // for exit and the other result events.
        Map<String, String> logMap = new HashMap<>(4);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "page");
        logMap.put("type", "view");
        logMap.put("verify_scen", verifyScen);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * clearDataLogoutReq（清除用户手机盾状态请求事件）
     *
     * @param verifyScen 场景
     * @param tikNo      令牌
     */
    @NonNull
    public static Map<String, String> clearDataLogoutReq(@NonNull String verifyScen, @NonNull String tikNo) {
        Map<String, String> logMap = new HashMap<>(5);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "clear_data_logout_req");
        logMap.put("type", "network");
        logMap.put("verify_scen", verifyScen);
        // tik_no holds the caller's value exactly as given, and nothing here masks or shortens it.
        logMap.put("tik_no", tikNo);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * clearDataLogoutResult（清除用户手机盾状态响应事件）
     *
     * @param verifyScen 场景
     * @param resultId   用户操作结果
     * @param errCode    错误码
     * @param errMsg     错误信息
     */
    @NonNull
    public static Map<String, String> clearDataLogoutResult(@NonNull String verifyScen, @NonNull String resultId, @NonNull String errCode, @NonNull String errMsg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "clear_data_logout_result");
        logMap.put("type", "network");
        logMap.put("verify_scen", verifyScen);
        logMap.put("result_id", resultId);
        logMap.put("err_code", errCode);
        logMap.put("err_msg", errMsg);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * closeFdPhoneStart（关闭防盗开始）
     *
     * @param verifyScen 场景
     */
    @NonNull
    public static Map<String, String> closeFdPhoneStart(@NonNull String verifyScen) {
        Map<String, String> logMap = new HashMap<>(4);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "close_fd_phone_start");
        // Both closeFdPhoneStart and closeFdPhoneEnd use type "background", while the
        // clear_data_logout pair uses "network".
        logMap.put("type", "background");
        logMap.put("verify_scen", verifyScen);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * closeFdPhoneEnd（关闭防盗结束）
     *
     * @param verifyScen 场景
     * @param resultId   用户操作结果
     * @param errCode    错误码
     * @param errMsg     错误信息
     */
    @NonNull
    public static Map<String, String> closeFdPhoneEnd(@NonNull String verifyScen, @NonNull String resultId, @NonNull String errCode, @NonNull String errMsg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "close_fd_phone_end");
        logMap.put("type", "background");
        logMap.put("verify_scen", verifyScen);
        logMap.put("result_id", resultId);
        logMap.put("err_code", errCode);
        logMap.put("err_msg", errMsg);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * closeFdExp（关闭防盗异常）
     *
     * @param verifyScen 场景
     * @param errMsg     错误信息
     */
    @NonNull
    public static Map<String, String> closeFdExp(@NonNull String verifyScen, @NonNull String errMsg) {
        Map<String, String> logMap = new HashMap<>(5);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "close_fd_exp");
        // closeFdExp is the only event here with type "error", and it records err_msg without
        // err_code or result_id.
        logMap.put("type", "error");
        logMap.put("verify_scen", verifyScen);
        logMap.put("err_msg", errMsg);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * repSty（回复风控结论）
     *
     * @param resultId 风控结论结果
     * @param errCode  错误码
     * @param errMsg   错误信息
     */
    @NonNull
    public static Map<String, String> repSty(@NonNull String resultId, @NonNull String errCode, @NonNull String errMsg) {
        // repSty, reqSty and entry are the only factories here with no verify_scen key.
        Map<String, String> logMap = new HashMap<>(6);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "rep_sty");
        logMap.put("type", "network");
        logMap.put("result_id", resultId);
        logMap.put("err_code", errCode);
        logMap.put("err_msg", errMsg);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * reqSty（接受风控校验请求）
     *
     * @param bizAppid 业务appid
     * @param bizId    业务id
     * @param opType   操作类型
     */
    @NonNull
    public static Map<String, String> reqSty(@NonNull String bizAppid, @NonNull String bizId, @NonNull String opType) {
        Map<String, String> logMap = new HashMap<>(6);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "req_sty");
        logMap.put("type", "network");
        logMap.put("biz_appid", bizAppid);
        logMap.put("biz_id", bizId);
        logMap.put("op_type", opType);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * exit（SDK退出事件）
     *
     * @param verifyScen 场景
     * @param resultId   用户操作结果
     * @param errCode    错误码
     * @param errMsg     错误信息
     */
    @NonNull
    public static Map<String, String> exit(@NonNull String verifyScen, @NonNull String resultId, @NonNull String errCode, @NonNull String errMsg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "exit");
        // exit is the only event typed "h5", and it has the same four-argument shape as
        // clearDataLogoutResult and closeFdPhoneEnd.
        logMap.put("type", "h5");
        logMap.put("verify_scen", verifyScen);
        logMap.put("result_id", resultId);
        logMap.put("err_code", errCode);
        logMap.put("err_msg", errMsg);
        return Collections.unmodifiableMap(logMap);
    }

    /**
     * entry（SDK入口事件）
     */
    @NonNull
    public static Map<String, String> entry() {
        // entry takes no arguments, so every call returns the same three constants, and only the
        // map instance is new.
        Map<String, String> logMap = new HashMap<>(3);
        logMap.put("log_tag", "sdk_verify");
        logMap.put("event_id", "entry");
        logMap.put("type", "background");
        return Collections.unmodifiableMap(logMap);
    }
}
