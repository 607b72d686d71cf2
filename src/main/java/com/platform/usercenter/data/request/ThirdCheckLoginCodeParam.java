/*
 * Request that checks an entered login verification code. The constructor takes the process token
 * before the code and signs after setting both. Getters and setters allow reading and changing the
 * fields afterwards.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :登录验证码实体  检查输入的验证码是否正确
 */
@Keep
public class ThirdCheckLoginCodeParam extends BaseRequestBean<ThirdCheckLoginCodeParam> {

    /**
     * 输入的验证码
     */
    public String validateCode;
    /**
     * 认证的流转码
     */
    public String processToken;

    /**
     * Parameter order is processToken first, then validateCode, the reverse of the field
     * declarations.
     */
    public ThirdCheckLoginCodeParam(String processToken, String validateCode) {
        this.processToken = processToken;
        this.validateCode = validateCode;
        super.sign(this);
    }


    public String getProcessToken() {
        return processToken;
    }

    public String getValidateCode() {
        return validateCode;
    }

    /**
     * The setters change fields after the constructor's sign call has run; sign is not called
     * again here.
     */
    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }


}
