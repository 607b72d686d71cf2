package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * Login parameters an SDK caller hands over with a login request (JSON under the
 * "extra_login_param_key" extra): the ticket to log in with.
 */
@Keep
public class AcLoginParam {
    private String ticket;

    public AcLoginParam() {
    }

    public AcLoginParam(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
