/*
 * Request of an ssoId and two credentials, signed through BaseRequestBean after all three fields
 * are set, and a flat response of names, bound contacts, links, expiry cause fields and a next
 * process token.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class QueryUserinfoTokenBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        /**
         * 账号
         */
        public String ssoId;
        /**
         * 短效凭证
         */
        public String refreshTicket;
        /**
         * 长效凭证
         */
        public String primaryToken;


        public Request(String ssoId, String refreshTicket, String primaryToken) {
            this.ssoId = ssoId;
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;
            // Signing must stay after the three assignments so it covers the final field values.
            super.sign(this);
        }
    }


    @Keep
    public static class Response {
        public String userName;
        public String accountName;
        public String boundMobile;
        public String boundEmail;

        public String linkUrl;
        public String cannotReceiveCodeUrl;

        public String expiredCause;
        public String expiredCauseCode;
        public String expiredCauseTitle;

        public String nextProcessToken;
    }

}
