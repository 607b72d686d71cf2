/*
 * An event with four public string fields, filled from a JSON string by fromGson.
 */
package com.platform.usercenter.account.support.eventbus;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserLoginVerityEvent {
    private static final String TAG = "UserLoginVerityEvent";
    public String ticketNo;
    public String processToken;
    public String operateValidationMethodType;
    public String verifyOperateType;

    public static UserLoginVerityEvent fromGson(String gson) {
        try {
            // Gson maps JSON keys onto the fields by name. Any exception is logged and leads to
            // null, so callers must check the result.
            return new Gson().fromJson(gson, UserLoginVerityEvent.class);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return null;
    }


}
