/*
 * Holder for an authorization result's code, authCode and message. It is Serializable because
 * JalroVikApiActivity puts an instance into an Intent extra.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AcVerifyAuthResponse implements Serializable {

    public String code;
    public String authCode;
    public String message;


    public AcVerifyAuthResponse(String code, String authCode, String message) {
        this.code = code;
        this.authCode = authCode;
        this.message = message;
    }

    /**
     * Parsed from the auth response's state JSON; needFaceVerify and packageName are forwarded as
     * intent extras, while reqPackageName is not.
     */
    @Keep
    public static class WalletStateBean implements Serializable {

        public boolean needFaceVerify;

        public String packageName;

        /**
         * 业务方包名
         */
        public String reqPackageName;

        public WalletStateBean(boolean needFaceVerify, String packageName, String reqPackageName) {
            this.needFaceVerify = needFaceVerify;
            this.packageName = packageName;
            this.reqPackageName = reqPackageName;
        }
    }
}
