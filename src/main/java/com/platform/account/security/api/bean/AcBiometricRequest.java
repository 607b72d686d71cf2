/*
 * Request body carrying a user token and two clear flags, one for biometric and one for
 * lock-screen state. The constructor sets all three fields before calling sign(this), so signing
 * sees the final values.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class AcBiometricRequest extends BaseBizkRequestBean<AcBiometricRequest> {

    boolean isBiometricClear;

    boolean isLockScreenClear;

    String userToken;

    public AcBiometricRequest(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
        this.userToken = userToken;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        super.sign(this);
    }
}
