/*
 * Holds a generated login QR code: its qid, which later status checks use, and the URL of the code
 * image.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class GenerateQrCodeResult {

    String qid;
    String qrcodeUrl;

    public GenerateQrCodeResult(String qid, String qrcodeUrl) {
        this.qid = qid;
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQid() {
        return qid;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}
