/*
 * Groups a request and response pair: Request carries a user token, ssoid and token version and
 * signs itself when constructed, while Response holds only the returned ticket.
 */
package com.platform.usercenter.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BlockStoreTicketBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String tokenVersion;
        public String userToken;
        public String ssoid;

        public Request(String userToken, String ssoid, String tokenVersion) {
            this.ssoid = ssoid;
            this.userToken = userToken;
            this.tokenVersion = tokenVersion;
            // Signing runs last, after all three fields have been assigned.
            sign(this);
        }
    }

    @Keep
    public static class Response {
        public String ticket;
    }
}
