/*
 * Holds the request and response shapes for a logout call keyed by ticket number and check type:
 * the request is filled from its constructor and then signed through its base class, and the
 * response exposes a sign that callers compare with one they computed.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class LogoutAfterSystemVerifyBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        private String bizk="YOUR_BIZK";

        public String ticketNo;
        public int checkType;

        public String userToken;
        public String appId;
        public String businessId;

        public Request(String userToken, String appId, String businessId, String ticketNo, int checkType) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.userToken = userToken;
            this.appId = appId;
            this.businessId = businessId;
            // Called after every field is assigned, so sign sees the finished request.
            super.sign(this);
        }
    }


    @Keep
    public static class Response {
        public String sign;

        public boolean checkResultValidate(String selfSign) {
            return !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(selfSign);
        }

    }

    @Keep
    public static class ErrorData {
    }

}
