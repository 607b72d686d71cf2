package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

/**
 * Logout that follows a system verification (api/v815/logout): the request names the business
 * and carries the ticket of the passed verification; the reply carries the server's sign of the
 * result.
 */
@Keep
public class LogoutAfterSystemVerifyBean {

    @Keep
    public static class Request {
        public String scene;
        public String userToken;
        public String appId;
        public String businessId;
        public int checkType;
        public String ticketNo;

        public Request(String scene, String userToken, String appId, String businessId, int checkType,
                       String ticketNo) {
            this.scene = scene;
            this.userToken = userToken;
            this.appId = appId;
            this.businessId = businessId;
            this.checkType = checkType;
            this.ticketNo = ticketNo;
        }
    }

    @Keep
    public static class Response {
        public String sign;
    }

    /** The error payload of a failed logout; it carries no fields the client reads. */
    @Keep
    public static class ErrorData {
    }
}
