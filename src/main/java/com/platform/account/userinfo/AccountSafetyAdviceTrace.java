/*
 * Builds read-only tracking maps for the safety-advice notice under log_tag "safety_advice". page
 * marks the notice view with three entries. msgDetail and msgDetailClick add the caller's
 * msg_type, so a view and a click on one message carry the same type value. Each call returns a
 * new map, with no shared state.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户--账户更新成功通知埋点
 */
public class AccountSafetyAdviceTrace {

    private AccountSafetyAdviceTrace(){
    }

    /**
     * 单条消息查看详情
     * @param msgType type
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> msgDetail(@NonNull String msgType){
        // Capacity 4 covers the three constants plus msg_type.
        Map<String, String> stringMap = new HashMap<>(4);
        stringMap.put("log_tag", "safety_advice");
        stringMap.put("event_id", "msg_detail");
        stringMap.put("type", "view");
        stringMap.put("msg_type", msgType);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 查看详情点击
     * @param msgType type
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> msgDetailClick(@NonNull String msgType){
        Map<String, String> stringMap = new HashMap<>(4);
        stringMap.put("log_tag", "safety_advice");
        stringMap.put("event_id", "msg_detail_click");
        stringMap.put("type", "click");
        stringMap.put("msg_type", msgType);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 账户信息更新成功通知页
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> page(){
        // No message type here, so only three entries.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "safety_advice");
        stringMap.put("event_id", "page");
        stringMap.put("type", "view");
        return Collections.unmodifiableMap(stringMap);
    }
}
