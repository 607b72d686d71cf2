/*
 * One item in the security guidance list: completion type, title, description, link title and
 * target, a setup-completed toast, a sort key kept as a string, and an exposure flag. Exposure is
 * the only value with a setter, so it is the one field callers can change after parsing.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserSettingSafeListItemResponse {
    private String completionType;
    private String title;
    private String describe;
    private String linkTitle;
    private String setupCompletedToast;
    private boolean isExposed;
    private String sort;
    private LinkConfig linkConfig;

    public String getCompletionType() {
        return completionType;
    }

    public String getDescribe() {
        return describe;
    }

    public LinkConfig getLinkConfig() {
        return linkConfig;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getSetupCompletedToast() {
        return setupCompletedToast;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    /**
     * Link target of the item, given as a URL and a link type string.
     */
    @Keep
    public static class LinkConfig{
        public String linkUrl;
        public String linkType;
    }
}
