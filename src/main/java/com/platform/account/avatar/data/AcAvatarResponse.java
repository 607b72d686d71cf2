/*
 * Holds an avatar value, its source and an optional bg; the two-argument constructor leaves bg
 * null and does no checks.
 */
package com.platform.account.avatar.data;

import androidx.annotation.Keep;

@Keep
public class AcAvatarResponse {
    public String avatar;
    public String source;

    public String bg;

    public AcAvatarResponse(String avatar, String source) {
        this.avatar = avatar;
        this.source = source;
    }

    public AcAvatarResponse(String avatar, String bg, String source) {
        this.avatar = avatar;
        this.bg = bg;
        this.source = source;
    }
}
