package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseRequestBean;

/**
 * 第三方登录：升级验证通过后用票据登录
 */
@Keep
public class ThirdUpgradeLoginBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String ticketNo;

        public Request(String ticketNo) {
            this.ticketNo = ticketNo;
            super.sign(this);
        }
    }

    @Keep
    public static class Response extends LoginResult {
    }
}
