/*
 * Builds the signed result of a security scan: the user token, the SIM card mobile and three
 * device-state flags. The constructor's parameter order differs from the field order, with the
 * mobile third, between isFindPhoneOpen and isBiometricClear.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ScanSecurityResultParam extends BaseBizkRequestBean<ScanSecurityResultParam> {

    public String userToken;
    public boolean isFindPhoneOpen;
    public boolean isBiometricClear;
    public boolean isLockScreenClear;
    public String simCardMobile;

    public ScanSecurityResultParam(String userToken, boolean isFindPhoneOpen,String simCardMobile,
                                   boolean isBiometricClear, boolean isLockScreenClear) {
        this.userToken = userToken;
        this.isFindPhoneOpen = isFindPhoneOpen;
        this.simCardMobile = simCardMobile;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        // sign runs after all five fields are set, so it reads the final values.
        super.sign(this);
    }
}
