/*
 * Notification data extended with a button label, button link and process type, parsed from JSON;
 * fromGson returns null instead of throwing when parsing fails.
 */
package com.platform.account.push;

import androidx.annotation.Keep;

import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.utils.data.JsonUtil;

@Keep
public class ButtonNotificationBean extends NotificationBean {

    public String buttonLinkedUrl;

    public String buttonName;

    public String pushProcessType;

    public static ButtonNotificationBean fromGson(String content) {
        try {
            return JsonUtil.stringToClass(content, ButtonNotificationBean.class);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

}
