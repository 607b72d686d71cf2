/*
 * Builds the signed package request that saves registration details and creates the user. It
 * carries a process token, country, birthday, userPd and two flags, and all of them are set before
 * sign is called.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterSaveAndCreateUserBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String processToken;
        private String country;
        private String birthday;
        private String userPd;
        private boolean newRegistered;
        /**
         * A boxed Boolean, unlike newRegistered, so it can be null as well as true or false. A
         * null passes through unchanged.
         */
        private Boolean subscribed;

        public Request(String processToken, String country, String birthday, String userPd, boolean newRegistered, Boolean subscribed) {
            this.processToken = processToken;
            this.country = country;
            this.birthday = birthday;
            this.userPd = userPd;
            this.newRegistered = newRegistered;
            this.subscribed = subscribed;
            super.sign(this);
        }
    }
}
