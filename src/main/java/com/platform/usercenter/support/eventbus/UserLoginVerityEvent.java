/*
 * Event carrying verification fields, built from a JSON string by fromGson.
 */
package com.platform.usercenter.support.eventbus;

import com.jalrovik.json.JsonUtils2;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * @Description：用户进行帐密登录认证等操作，完成后刷新数据
 */
@Keep
public class UserLoginVerityEvent {

    public String verifyOperateType;
    public String operateValidationMethodType;
    public String processToken;
    public String ticketNo;

    /**
     * Parsing errors are logged and null is returned instead of thrown, so callers must check for
     * null.
     */
    public static UserLoginVerityEvent fromGson(String serializedData) {
        try {
            return JsonUtils2.fromJson(serializedData, UserLoginVerityEvent.class);
        } catch (Exception e) {
            Logger2.error(e);
        }
        return null;
    }
}
