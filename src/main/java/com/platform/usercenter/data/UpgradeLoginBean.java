/*
 * Request shape carrying one ticket number, signed in the constructor after ticketNo is assigned.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class UpgradeLoginBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String ticketNo;

        public Request(String ticketNo) {
            this.ticketNo = ticketNo;
            super.sign(this);
        }
    }
}
