/*
 * Holds the avatar URL and account name carried as QR-code error data, with plain getters and
 * setters. Both fields stay null until they are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class QRCodeErrorData {
    private String avatarUrl;
    private String accountName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
