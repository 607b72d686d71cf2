/*
 * Wraps a logout request of user token and password, signed through BaseOldRequestBean.signOld,
 * with a response type that has no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseOldRequestBean;

@Keep
public class LogoutBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {

        public String userToken;
        public String password;

        public Request(String userToken, String password) {
            this.userToken = userToken;
            this.password = password;
            // Runs after both fields are set; the password is kept exactly as passed, with no
            // transform here.
            super.signOld(this);
        }
    }

    @Keep
    public static class Response {
    }

}
