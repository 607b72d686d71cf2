/*
 * Holds a user id and a ticket number, set only through the constructor. The class defines no
 * getters.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudTicketRequest {
    private String userId;
    private String ticketNo;

    public CloudTicketRequest(String userId, String ticketNo) {
        this.userId = userId;
        this.ticketNo = ticketNo;
    }
}
