/*
 * Pairs a signed request carrying a user token with the response fields that describe that user's
 * account.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class UserStatus {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // sign runs last, so it sees userToken already assigned. Changing the field after
            // construction does not run it again.
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String accountName;
        public String avatarUrl;
        public String country;
        public long createTime;
        public String maskedEmail;
        public String maskedMobile;
        public String status;
        public String userId;
        public String userName;
    }
}
