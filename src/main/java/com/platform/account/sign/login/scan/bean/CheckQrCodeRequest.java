/*
 * Request body carrying the qid of a QR code whose status is being checked.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class CheckQrCodeRequest {
    String qid;

    public CheckQrCodeRequest(String qid) {
        this.qid = qid;
    }
}
