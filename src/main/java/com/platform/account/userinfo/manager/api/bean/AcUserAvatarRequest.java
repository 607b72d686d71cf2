/*
 * Request body for the avatar update, carrying the image as a Base64 string plus a source value.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserAvatarRequest {
    private String base64Avatar;
    private String source;

    public AcUserAvatarRequest(String base64Avatar, String source) {
        this.base64Avatar = base64Avatar;
        this.source = source;
    }
}
