/*
 * Request body for fetching the user's phone number, holding access tokens and codes, the operator
 * type and the device identifiers imsi and imei.
 */
package com.platform.usercenter.data.request;

public class FetchUserPhoneBean extends BaseRequestBean<FetchUserPhoneBean> {
    private final String accessToken;
    private final String accessCode;
    private final String authCode;
    private final String operatorType;
    private final String imsi;
    private final String imei;

    public FetchUserPhoneBean(String accessToken, String accessCode, String authCode, String operatorType, String imsi, String imei) {
        this.accessToken = accessToken;
        this.accessCode = accessCode;
        this.authCode = authCode;
        this.operatorType = operatorType;
        this.imsi = imsi;
        this.imei = imei;
        // Every final field is assigned before super.sign runs, so signing sees all six values.
        super.sign(this);
    }
}
