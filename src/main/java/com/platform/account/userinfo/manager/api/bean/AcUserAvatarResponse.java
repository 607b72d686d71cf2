package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Result of the avatar update: the URL of the new avatar and of the original (uncropped) image.
 */
@Keep
public class AcUserAvatarResponse {
    private String avatarUrl;
    private String originalImageUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }
}
