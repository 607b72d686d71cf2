package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 第三方登录绑定流程：校验绑定手机验证码的结果
 */
@Keep
public class CheckBindMobileValidateCodeBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String mobile;
        public String countryCallingCode;
        public String validateCode;

        public Request(String processToken, String mobile, String countryCallingCode, String validateCode) {
            this.processToken = processToken;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.validateCode = validateCode;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * 流转码: process token that the next step of the bind flow sends
         */
        public String processToken;
    }
}
