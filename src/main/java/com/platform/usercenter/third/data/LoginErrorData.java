package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Error details of a third-party login: the process token to continue the bind or register flow
 * with, and the page to open when the server redirects.
 */
@Keep
public class LoginErrorData {

    /**
     * 流转码
     */
    private String processToken;
    /**
     * 重定向地址
     */
    private String redirectUrl;

    public String getProcessToken() {
        return processToken;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
