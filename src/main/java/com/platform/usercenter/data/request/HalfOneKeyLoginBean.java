/*
 * Request body for the half one-key login step, carrying a process token, a ticket number and a
 * captcha code.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

public class HalfOneKeyLoginBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {

        public String processToken;
        public String ticketNo;
        public String captchaCode;

        public Request(String processToken, String ticketNo, String captchaCode) {
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            this.captchaCode = captchaCode;
            // Signed only after all three fields are set.
            sign(this);
        }
    }
}
