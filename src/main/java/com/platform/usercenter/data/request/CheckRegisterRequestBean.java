package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :校验账号是否已注册
 */
@Keep
public class CheckRegisterRequestBean {

    @Keep
    public static class RegisterStatus {
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        public Request() {
            super.sign(this);
        }
    }
}
