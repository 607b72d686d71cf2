/*
 * Extends the basic notification payload with a button label, the button's target link and
 * pushProcessType. fromGson returns null instead of throwing when the JSON cannot be parsed.
 */
package com.platform.usercenter.account.push.notification;

import com.jalrovik.json.JsonUtil;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ButtonNotificationBean extends NotificationBean {
    public String buttonName;
    public String buttonLinkedUrl;
    public String pushProcessType;

    public static ButtonNotificationBean fromGson(String json) {
        try {
            return JsonUtil.fromJson(json, ButtonNotificationBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
