/*
 * Pairs a process token with a ticket; both are set once in the constructor and only read
 * afterwards.
 */
package com.platform.account.sign.chain.token.bean;

import androidx.annotation.Keep;

@Keep
public class TicketLoginBean {
    private String ticket;
    private String processToken;

    /**
     * The process token comes first and the ticket second, the reverse of the field order.
     */
    public TicketLoginBean(String processToken,String ticket) {
        this.processToken = processToken;
        this.ticket = ticket;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getTicket() {
        return ticket;
    }
}
