/*
 * Groups the request and response types used to obtain a ticket with a user token.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseOldRequestBean;

@Keep
public class GetTicketBean  {
    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public String userToken;

        /**
         * signOld runs only after userToken is assigned, so whatever it computes from the request
         * sees the token.
         */
        public Request(String token) {
            this.userToken = token;
            // 使用之前需要签名加密
            this.signOld(this);
        }
    }
    @Keep
    public static class Response {
        public String ticketNo;
    }
}
