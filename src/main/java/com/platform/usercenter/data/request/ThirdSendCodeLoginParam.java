/*
 * Request that sends a third-party login verification code. The captcha type is final and the
 * process token is mutable; both are set before sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :第三方登录发送验证码信息
 */
@Keep
public class ThirdSendCodeLoginParam extends BaseRequestBean<ThirdSendCodeLoginParam> {

    /**
     * 发送验证码的类型
     */
    public final String captchaType;
    public String processToken;

    public ThirdSendCodeLoginParam(String captchaType, String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        super.sign(this);
    }
}
