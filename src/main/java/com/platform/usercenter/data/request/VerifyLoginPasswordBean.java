/*
 * Request that verifies the login password. The process token, password and ticket number are
 * assigned before sign is called.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class VerifyLoginPasswordBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String processToken;
        private String password;
        private String ticketNo;

        public Request(String processToken, String password, String ticketNo) {
            this.processToken = processToken;
            // The password is stored exactly as passed in, with no hashing in this class.
            this.password = password;
            this.ticketNo = ticketNo;
            super.sign(this);
        }
    }
}
