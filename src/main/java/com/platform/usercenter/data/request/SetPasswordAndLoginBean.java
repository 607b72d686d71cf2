/*
 * Wraps the request for setting a password and logging in. The process token and the password,
 * stored as given, are assigned before sign is called on this BasePackageRequest subclass.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SetPasswordAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String processToken;
        private String password;

        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            super.sign(this);
        }
    }

}
