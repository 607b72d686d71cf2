/*
 * Holds the real-name verification status reply and a token-only request. The request signs itself
 * through signOld, unlike the sign call used by BaseRequestBean subclasses. The response reduces
 * certificateStatus to a yes/no through isVerified.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :验证实名状态 护照返回
 */
@Keep
public class SettingCheckUserVerifyStatusBean {
    public static final String AUTHENTICATED = "AUTHENTICATED";
    public static final String UNAUTHENTICATED = "UNAUTHENTICATED";

    @Keep
    public static class UserVerifyStatusResponse {
        public String realName;
        public String idNumber;
        public String certificateStatus;

        public UserVerifyStatusResponse(String realName, String idNumber, String certificateStatus) {
            this.realName = realName;
            this.idNumber = idNumber;
            this.certificateStatus = certificateStatus;
        }

        /**
         * 是否已经实名验证，除未做实名认证的状态外都视为已验证
         */
        public boolean isVerified() {
            // Only the exact string "UNAUTHENTICATED" yields false. A null status or any other
            // value, such as "AUTHENTICATED" or an unknown code, yields true.
            return !UNAUTHENTICATED.equals(certificateStatus);
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Uses the older signOld path from BaseOldRequestBean after the token is set.
            super.signOld(this);
        }
    }
}
