/*
 * Carries the fields of a request to bind a third-party account: the platform type, an app id, an
 * authorization code and an access token, a bind confirmation flag, and a ticket number with a
 * process token.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcBindRequest {
    private String thirdPartyType; //第三方接入平台编号
    private String appId;
    private String code; //授权码
    private String accessToken; //fb授权码
    private boolean bindConfirm;
    private String ticketNo;
    private String processToken;

    /**
     * Every field is set here and only here, because the class declares no setters or getters.
     */
    public AcBindRequest(String thirdPartyType,
                         String appId,
                         String code,
                         String accessToken,
                         boolean bindConfirm,
                         String ticketNo,
                         String processToken) {
        this.thirdPartyType = thirdPartyType;
        this.appId = appId;
        this.code = code;
        this.accessToken = accessToken;
        this.bindConfirm = bindConfirm;
        this.ticketNo = ticketNo;
        this.processToken = processToken;
    }
}
