package com.platform.usercenter.vip.net.entity.home;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * One server-driven dynamic UI block (a home pop-up or float): the styleId names the registered
 * dynamic view that renders it, and messageContent is the business JSON handed to that view as
 * it came from the server. Keep preserves the field names that Gson matches to the JSON keys.
 */
@Keep
public class DynamicUIBusinessResult {
    private String styleId;
    private JsonElement messageContent;

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public JsonElement getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(JsonElement messageContent) {
        this.messageContent = messageContent;
    }
}
