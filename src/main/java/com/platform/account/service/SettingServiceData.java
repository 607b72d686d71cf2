/*
 * Holds one profile reply as a snapshot. buildSettingData fills it through the mutable Builder,
 * and sendUserProfile reads it field by field into the Settings Bundle. The constructor copies
 * each Builder field once, so later changes to the Builder do not reach the snapshot. Fields never
 * set stay null or false.
 */
package com.platform.account.service;

import androidx.annotation.Keep;

@Keep
public class SettingServiceData {
    private String avatarFileUri;
    private String describe;
    private String fullName;
    private boolean hasRedDot;
    private String profileJson;
    private boolean safeHasRedDot;
    private String safeDescribe;
    private boolean safeItemVisible;

    /**
     * Plain public fields with no validation. Unset ones arrive as null or false, which
     * sendUserProfile treats as no avatar, no describe, or a hidden safe item.
     */
    public static final class Builder {
        public String avatarFileUri;
        public String describe;
        public String fullName;
        public boolean hasRedDot;
        public String profileJson;
        public boolean safeHasRedDot;
        public String safeDescribe;
        public boolean safeItemVisible;
    }

    public SettingServiceData(Builder builder) {
        this.fullName = builder.fullName;
        this.avatarFileUri = builder.avatarFileUri;
        this.profileJson = builder.profileJson;
        this.describe = builder.describe;
        this.hasRedDot = builder.hasRedDot;
        this.safeHasRedDot = builder.safeHasRedDot;
        this.safeDescribe = builder.safeDescribe;
        this.safeItemVisible = builder.safeItemVisible;
    }

    public String getAvatarFileUri() {
        return this.avatarFileUri;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getProfileJson() {
        return this.profileJson;
    }

    public String getSafeDescribe() {
        return this.safeDescribe;
    }

    public boolean isHasRedDot() {
        return this.hasRedDot;
    }

    public boolean isSafeHasRedDot() {
        return this.safeHasRedDot;
    }

    public boolean isSafeItemVisible() {
        return this.safeItemVisible;
    }
}
