/*
 * Server configuration for a security guidance entry: titles, flags for the guidance and its red
 * dot, the red-dot cycle time, a completion-items-changed flag and a string of completion types.
 * It has only getters, so values arrive by direct field mapping.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserSettingSafeBootStrapResponse {
    private String securityBootTitle;
    private String itemTitle;
    private long redDotCycleTime;
    private boolean completionItemChanged;
    private boolean securityBootEnable;
    private boolean redDotEnable;
    private String userCompletionTypes;

    public boolean getCompletionItemChanged() {
        return completionItemChanged;
    }

    public long getRedDotCycleTime() {
        return redDotCycleTime;
    }

    public String getSecurityBootTitle() {
        return securityBootTitle;
    }

    public String getUserCompletionTypes() {
        return userCompletionTypes;
    }

    public boolean isRedDotEnable() {
        return redDotEnable;
    }

    public boolean isSecurityBootEnable() {
        return securityBootEnable;
    }
}
