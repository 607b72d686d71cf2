/*
 * Request body for a third-party bind check. All five fields are set once by the constructor, have
 * no accessors, and null arguments are stored as given.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdBindCheckRequest {

    /**
     * 授权码
     */
    private String code;

    /**
     * 第三方token
     */
    private String accessToken;

    /**
     * 重定向地址
     */
    private String redirectUri;

    /**
     * 第三方应用appId
     */
    private String appId;

    /**
     * 第三方类型
     */
    private String thirdPartyType;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile. The order
     * must stay code, accessToken, redirectUri, appId, thirdPartyType.
     */
    public ThirdBindCheckRequest(String code, String accessToken, String redirectUri,
            String appId, String thirdPartyType) {
        this.code = code;
        this.accessToken = accessToken;
        this.redirectUri = redirectUri;
        this.appId = appId;
        this.thirdPartyType = thirdPartyType;
    }
}
