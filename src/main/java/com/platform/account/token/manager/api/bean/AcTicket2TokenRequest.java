/*
 * Body for ticket2Token: processToken, ticket and the caller's packages array, which is stored by
 * reference and never copied.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcTicket2TokenRequest {
    private String processToken;
    //票据信息
    private String ticket;
    //所需包名信息
    private String[] packages;

    @Keep
    public AcTicket2TokenRequest(String processToken, String ticket, String[] packages) {
        this.processToken = processToken;
        this.ticket = ticket;
        this.packages = packages;
    }
}
