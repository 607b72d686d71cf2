package com.platform.account.push.beans;

import androidx.annotation.Keep;

/**
 * The push message as the push channel delivers it: its ids and the content text, which holds
 * an AcAccountPushBody as JSON.
 */
@Keep
public class AcPushEntity {
    private String globalId;
    private int notifyID;
    private String content;

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
