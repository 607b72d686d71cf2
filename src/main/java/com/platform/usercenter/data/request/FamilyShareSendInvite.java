/*
 * Signed request body for sending a family invitation to a phone number (calling code plus mobile)
 * or to an email address.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareSendInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String countryCallingCode;
        private String mobile;
        private String email;

        public Request(String ut, String countryCode, String ph, String em) {
            this.userToken = ut;
            this.countryCallingCode = countryCode;
            this.mobile = ph;
            this.email = em;
            // All four values are stored as given, nulls included, before sign runs; nothing here
            // checks that a phone number or email is present.
            sign(this);
        }
    }
}
