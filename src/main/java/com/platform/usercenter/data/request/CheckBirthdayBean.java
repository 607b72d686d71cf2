package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :校验用户生日
 */
@Keep
public class CheckBirthdayBean {

    @Keep
    public static class CheckBirthdayResult {
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        public Request() {
            super.sign(this);
        }
    }
}
