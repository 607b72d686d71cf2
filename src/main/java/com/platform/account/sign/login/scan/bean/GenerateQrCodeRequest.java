/*
 * Request body carrying the appId for which a login QR code is generated.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class GenerateQrCodeRequest {

    String appId;

    public GenerateQrCodeRequest(String appId) {
        this.appId = appId;
    }
}
