/*
 * Request for a logout keyed by user token and ticket number plus app and business ids, signed
 * through BaseBizkRequestBean once built; the response carries no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class LogoutForTicketNoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String userToken;
        public String ticketNo;
        public String appId;
        public String businessId;

        public Request(String userToken, String ticketNo,String appId,String businessId) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            this.appId = appId;
            this.businessId = businessId;
            // Signing comes last so all four fields are in place.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
    }

}
