/*
 * Carries the platform type, the third-party user id, a ticket number and a process token for an
 * unbind request; the constructor sets all four fields, and the class has no accessors.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcUnBindRequest {
    private String thirdPartyType;
    private String thirdPartyUserId;
    private String ticketNo;
    private String processToken;

    public AcUnBindRequest(String thirdPartyType,
                           String thirdPartyUserId,
                           String ticketNo,
                           String processToken) {
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyUserId = thirdPartyUserId;
        this.ticketNo = ticketNo;
        this.processToken = processToken;
    }
}
