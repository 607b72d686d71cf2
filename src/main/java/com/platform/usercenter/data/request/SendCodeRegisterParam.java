/*
 * Request body for sending a registration verification code, carrying the captcha type and process
 * token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :注册发送验证码的请求参数
 */
@Keep
public class SendCodeRegisterParam extends BaseRequestBean<SendCodeRegisterParam> {

    /**
     * 发送验证码的类型
     */
    public final String captchaType;
    public String processToken;

    public SendCodeRegisterParam(String captchaType, String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        // Signing runs last so both fields are already assigned when this object reaches sign.
        super.sign(this);
    }
}
