package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :校验上行短信手机号
 */
@Keep
public class CheckSmsUpMobileBean {

    @Keep
    public static class CheckSmsUpMobileResult {
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        public Request() {
            super.sign(this);
        }
    }
}
