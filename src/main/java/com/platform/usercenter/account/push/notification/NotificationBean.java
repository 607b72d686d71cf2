/*
 * Plain payload parsed from push JSON, holding a title, content, icon and image URLs and a link.
 * fromGson returns null rather than throwing on malformed input.
 */
package com.platform.usercenter.account.push.notification;

import com.jalrovik.json.JsonUtil;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class NotificationBean {
    public String title;
    public String content;
    public String iconUrl;
    public String imageUrl;
    public String linkedUrl;

    public static NotificationBean fromGson(String json) {
        try {
            return JsonUtil.fromJson(json, NotificationBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
