/*
 * Data holder for two enable flags, biometric and lock screen, each read through an is-getter and
 * written through a setter. Both are false until set.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBiometricResponse {

    private boolean biometricEnable;

    private boolean lockScreenEnable;

    public boolean isBiometricEnable() {
        return biometricEnable;
    }

    public boolean isLockScreenEnable() {
        return lockScreenEnable;
    }

    public void setBiometricEnable(boolean isBiometricEnable) {
        this.biometricEnable = isBiometricEnable;
    }

    public void setLockScreenEnable(boolean isLockScreenEnable) {
        this.lockScreenEnable = isLockScreenEnable;
    }
}
