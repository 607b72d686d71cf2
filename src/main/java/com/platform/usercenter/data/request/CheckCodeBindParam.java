package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :三方注册校验验证码请求参数
 */
@Keep
public class CheckCodeBindParam extends BaseRequestBean<CheckCodeBindParam> {
    public final String processToken;
    public final String validateCode;

    public CheckCodeBindParam(String processToken, String validateCode) {
        this.processToken = processToken;
        this.validateCode = validateCode;
        super.sign(this);
    }
}
