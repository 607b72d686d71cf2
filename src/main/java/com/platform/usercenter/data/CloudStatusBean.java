/*
 * Holds the cloud switch state, its display title and a code, each stored as a String.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CloudStatusBean  {

    /**
     * A String rather than a boolean, so callers compare its text.
     */
    private String isCloudOpen;

    private String cloudTitle;

    private String code;

    public String getCloudTitle() {
        return cloudTitle;
    }

    public void setIsCloudOpen(String isCloudOpen) {
        this.isCloudOpen = isCloudOpen;
    }


    public void setCloudTitle(String cloudTitle) {
        this.cloudTitle = cloudTitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsCloudOpen() {
        return isCloudOpen;
    }

    public String getCode() {
        return code;
    }
}
