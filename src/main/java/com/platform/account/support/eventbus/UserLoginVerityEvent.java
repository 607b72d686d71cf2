/*
 * Holds the result of a login verification as public fields parsed from JSON; the event type
 * string also serves as the log tag.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import com.jalrovik.util.JsonUtils;

import com.jalrovik.log.Logger;

@Keep
public class UserLoginVerityEvent {

    public static final String EVENT_TYPE = "UserLoginVerityEvent";
    private static final String TAG = EVENT_TYPE;

    /**
     * Returns null when parsing fails, after logging the error, so callers must check for null.
     */
    public static UserLoginVerityEvent fromGson(String gson) {
        UserLoginVerityEvent result = null;
        try {
            result = (UserLoginVerityEvent) JsonUtils.parseObject(UserLoginVerityEvent.class, gson);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    public int code;
    public String originResult;
    public String operateValidationMethodType;
    public String verifyOperateType;
    public String ticketNo;
    public String processToken;
    public String msg;
}
