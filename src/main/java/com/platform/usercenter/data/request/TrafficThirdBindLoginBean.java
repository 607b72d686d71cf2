/*
 * Third-party bind login request. It carries the main process token, the third-party process token
 * and the ticket number, and signs after all three are assigned.
 */
package com.platform.usercenter.data.request;

public class TrafficThirdBindLoginBean extends BasePackageRequest<TrafficThirdBindLoginBean> {

    private final String processToken;    //流转码
    private final String thirdPartyProcessToken; //第三方流转码：用于第三方绑定流程
    private String ticketNo;	//绑定的ticketNo



    public TrafficThirdBindLoginBean(String processToken, String thirdPartyProcessToken, String ticketNo) {
        this.processToken = processToken;
        this.thirdPartyProcessToken = thirdPartyProcessToken;
        this.ticketNo =ticketNo;
        super.sign(this);
    }
}
