package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * Answer of the unread-count query of the user centre: how many messages the user has not read.
 */
@Keep
public class AcUnreadCountResponse {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
