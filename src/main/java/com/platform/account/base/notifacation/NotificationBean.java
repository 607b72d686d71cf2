/*
 * Holds a notification's channel id, title, text, icon, image and link URLs, plus a Bundle of
 * extra data. fromGson builds an instance from a JSON string, and the setters fill the fields one
 * by one.
 */
package com.platform.account.base.notifacation;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.jalrovik.util.JsonUtils;

@Keep
public class NotificationBean {

    public String channelId;
    public String title;
    public String content;
    public String iconUrl;
    public String imageUrl;
    public String linkedUrl;

    public Bundle data;

    public Bundle getData() {
        return data;
    }

    /**
     * Any exception thrown while parsing is caught and dropped, and the method then returns null,
     * so callers must handle a null result.
     */
    public static NotificationBean fromGson(String body) {
        NotificationBean notificationBean = null;
        try {
            notificationBean = JsonUtils.parseObject(NotificationBean.class, body);
        } catch (Exception e) {
        }
        return notificationBean;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
