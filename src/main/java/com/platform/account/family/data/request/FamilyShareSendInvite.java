/*
 * Builds a request with a user token, a country calling code, a mobile number and an email. The
 * constructor stores all four as given and calls sign only after the last one is set.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareSendInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String countryCallingCode;
        private String mobile;
        private String email;

        public Request(String userToken, String countryCallingCode, String mobile, String email) {
            this.userToken = userToken;
            this.countryCallingCode = countryCallingCode;
            this.mobile = mobile;
            this.email = email;
            sign(this);
        }
    }
}
