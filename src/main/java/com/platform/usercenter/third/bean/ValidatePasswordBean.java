package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 第三方登录绑定流程：校验密码的结果
 */
@Keep
public class ValidatePasswordBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String password;

        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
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
