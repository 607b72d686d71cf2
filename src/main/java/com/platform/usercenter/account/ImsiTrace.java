/*
 * Builds a read-only event map that records an IMSI value, a message and a send time under log_tag
 * login_half and event_id uplink_get, and returns it through Collections.unmodifiableMap.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: imsi提交记录
 */
public class ImsiTrace {
    private ImsiTrace(){}
    /**
     * 进入登录页面还没点击下一步操作的时候，提交DEBUG异常
     * message 提交的异常信息
     * imsi 调用接口返回的imsi值
     * sendTime 提交时间戳
     *
     * */
    @NonNull
    public static Map<String, String> uplinkGet(@NonNull String message, @NonNull String imsi, @NonNull String sendTime) {
        Map<String, String> args = new HashMap<>(7);
        args.put("log_tag", "login_half");
        args.put("event_id", "uplink_get");
        args.put("type", "view");
        args.put("event_result", "empty");
        // All three arguments are written unchanged; sendTime stays a String, so its format is
        // whatever the caller sends.
        args.put("imsi", imsi);
        args.put("message", message);
        args.put("send_time", sendTime);
        return Collections.unmodifiableMap(args);
    }
}
