/*
 * Request that exchanges a ticket. It stores the user id and ticket number on a
 * BaseEncodeRequestBean and makes no sign call.
 */
package com.platform.usercenter.data.request;

/**
 * desc  :交换ticket码
 */
public class TicketParam extends BaseEncodeRequestBean {

    private String ticketNo;
    private String userId;


    public TicketParam(String userId, String ticketNo) {
        this.userId = userId;
        this.ticketNo = ticketNo;
    }
}
