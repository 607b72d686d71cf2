/*
 * Holds one biometric list row: a type label, which the adapter uses as the row identity, and
 * whether that type is switched on.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserBiometricListData {
    public String biometricType = "";
    public boolean biometricSupport;

    public UserBiometricListData(String biometricType, boolean biometricSupport) {
        this.biometricType = biometricType;
        this.biometricSupport = biometricSupport;
    }
}
