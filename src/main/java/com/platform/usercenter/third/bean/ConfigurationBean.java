package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 验证码配置：支持语音验证码的区号
 */
@Keep
public class ConfigurationBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {

        public Request() {
            super.sign(this);
        }
    }
}
