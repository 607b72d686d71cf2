/*
 * Kept data holder for an avatar result with avatar, source and optional background.
 */
package com.platform.account.avatar.data;

import androidx.annotation.Keep;

@Keep
public class AcAvatarResultBean {
    public String avatar;
    public String source;
    public String bg;

    public AcAvatarResultBean(String avatar, String source) {
        this.avatar = avatar;
        this.source = source;
    }

    /**
     * Argument order is avatar, bg, source; the two-argument constructor leaves bg null.
     */
    public AcAvatarResultBean(String avatar, String bg, String source) {
        this.avatar = avatar;
        this.bg = bg;
        this.source = source;
    }
}
