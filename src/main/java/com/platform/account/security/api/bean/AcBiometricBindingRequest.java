/*
 * Request body holding a user token and ticket number. Both fields are assigned before sign(this)
 * runs, so signing sees both values.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class AcBiometricBindingRequest extends BaseBizkRequestBean<AcBiometricBindingRequest> {

    String ticketNo;

    String userToken;

    public AcBiometricBindingRequest(String userToken, String ticketNo) {
        this.userToken = userToken;
        this.ticketNo = ticketNo;
        super.sign(this);
    }
}
