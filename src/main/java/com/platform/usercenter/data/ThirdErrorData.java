package com.platform.usercenter.data;

/**
 * Error payload for a third-party login; processToken and loginProcessToken continue the flow.
 */
public class ThirdErrorData {

    /**
     * avatarUrl : string
     * userName : string
     * accountName : string
     * processToken : string
     * countryCallingCode : string
     * redirectType : string
     * redirectUrl : string
     * userId : string
     * createTime : string
     */

    public String avatarUrl;
    public String userName;
    public String accountName;
    public String processToken;
    public String countryCallingCode;
    public String redirectType;
    public String redirectUrl;
    public String userId;
    public String createTime;
    public String loginProcessToken;
}
