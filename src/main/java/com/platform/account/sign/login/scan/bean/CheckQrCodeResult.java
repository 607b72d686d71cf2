/*
 * Result of a QR code status check: the status text plus the scanning account's avatar URL and
 * name, read only through getters.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class CheckQrCodeResult {
    String qrCodeStatus;
    String avatarUrl;
    String accountName;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }
}
