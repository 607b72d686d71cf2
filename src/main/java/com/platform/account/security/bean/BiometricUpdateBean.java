/*
 * Groups the request and response types for a biometric switch update.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricUpdateBean {

    /**
     * The Request constructor sets all seven fields, including the IV, the encrypted license and
     * key, and the process token, before calling sign(this), so signing sees the complete body.
     */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        String encryptKey;

        String encryptLicense;

        String iv;

        String operateType;

        String processToken;

        String switchType;

        String userToken;

        public Request(String userToken, String switchType, String operateType, String iv, String encryptLicense,
                String encryptKey, String processToken) {
            this.switchType = switchType;
            this.operateType = operateType;
            this.iv = iv;
            this.userToken = userToken;
            this.encryptLicense = encryptLicense;
            this.encryptKey = encryptKey;
            this.processToken = processToken;
            super.sign(this);
        }
    }

    /**
     * Response declares no fields, so no reply values are kept on it.
     */
    @Keep
    public static class Response {
    }
}
