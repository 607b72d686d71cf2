/*
 * Logout request holding only the user token, signed through BaseBizkRequestBean right after the
 * token is set; the response type has no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class LogoutForTokenBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
    }

}
