/*
 * Result of a login verification step: a code and message, the operation type, validation method,
 * raw result, ticket number and process token. fromGson builds it from JSON.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;

@Keep
public class UserLoginVerityEvent {

    /**
     * Public event type name; it has the same text as TAG.
     */
    public static final String EVENT_TYPE = "UserLoginVerityEvent";
    private static final String TAG = "UserLoginVerityEvent";

    public int code;
    public String msg;

    //当前的操作类型
    public String verifyOperateType;

    //校验方式
    public String operateValidationMethodType;

    //原始结果
    public String originResult;

    //票据号
    public String ticketNo;

    //发起校验的流程标识
    public String processToken;


    /**
     * Any exception thrown while parsing is logged and null is returned, so callers must check for
     * null.
     */
    public static UserLoginVerityEvent fromGson(String json) {
        try {
            return JsonUtils.parseObject(UserLoginVerityEvent.class, json);
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }
        return null;
    }
}
