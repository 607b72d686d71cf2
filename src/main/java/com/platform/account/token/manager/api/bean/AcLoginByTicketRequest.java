/*
 * Body for loginByTicket that stores its five values as given; the packages array is kept by
 * reference, so changes the caller makes to it before the body is serialized appear in the
 * request.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcLoginByTicketRequest {
    private String ticket;
    private String type;
    private String[] packages;
    private String envInfo;
    private String guid;

    public AcLoginByTicketRequest(String ticket, String type, String[] packages, String envInfo, String guid) {
        this.ticket = ticket;
        this.type = type;
        this.packages = packages;
        this.envInfo = envInfo;
        this.guid = guid;
    }
}
