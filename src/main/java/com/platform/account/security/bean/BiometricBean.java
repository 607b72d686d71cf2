/*
 * Pairs a signed request carrying a user token and two clear flags with a response reporting
 * whether the biometric and lock-screen options are enabled.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricBean {

    @Keep
    public static class Response {
        /**
         * Both flags start false until set.
         */
        private boolean biometricEnable;
        private boolean lockScreenEnable;

        public boolean isBiometricEnable() {
            return this.biometricEnable;
        }

        public boolean isLockScreenEnable() {
            return this.lockScreenEnable;
        }

        public void setBiometricEnable(boolean biometricEnable) {
            this.biometricEnable = biometricEnable;
        }

        public void setLockScreenEnable(boolean lockScreenEnable) {
            this.lockScreenEnable = lockScreenEnable;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        boolean isBiometricClear;
        boolean isLockScreenClear;
        String userToken;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // sign runs last, after every field is assigned, so whatever it reads from this
            // request already holds the caller's values; new fields must be set before this call.
            super.sign(this);
        }
    }
}
