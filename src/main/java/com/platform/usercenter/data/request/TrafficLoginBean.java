/*
 * Package-level login request that sends a process token and a ticket number, both final, and
 * signs once both are set.
 */
package com.platform.usercenter.data.request;

public class TrafficLoginBean extends BasePackageRequest<TrafficLoginBean> {

    private final String processToken;    //流转码
    private final String ticketNo;

    public TrafficLoginBean(String processToken, String ticketNo) {
        this.processToken = processToken;
        this.ticketNo = ticketNo;
        super.sign(this);
    }
}
