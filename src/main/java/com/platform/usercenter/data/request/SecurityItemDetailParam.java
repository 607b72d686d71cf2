/*
 * Builds the signed request for the details of a security item. It has the same fields and the
 * same constructor argument order as ScanSecurityResultParam: token, find-phone flag, SIM mobile,
 * then the two clear flags.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecurityItemDetailParam extends BaseBizkRequestBean<SecurityItemDetailParam> {

    public String userToken;
    public String simCardMobile;
    public boolean isFindPhoneOpen;
    public boolean isBiometricClear;
    public boolean isLockScreenClear;

    public SecurityItemDetailParam(String userToken, boolean isFindPhoneOpen, String simCardMobile,
                                   boolean isBiometricClear, boolean isLockScreenClear) {
        this.userToken = userToken;
        this.simCardMobile = simCardMobile;
        this.isFindPhoneOpen = isFindPhoneOpen;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        // sign is called last, once all five public fields hold their values.
        super.sign(this);
    }
}
