package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 第三方登录绑定流程：校验绑定手机验证码的结果
 */
@Keep
public class CheckBindMobileValidateCodeBean {

    @Keep
    public static class Response {
        /**
         * 流转码: process token that the next step of the bind flow sends
         */
        public String processToken;
    }
}
