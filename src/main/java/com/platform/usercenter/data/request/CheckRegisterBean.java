package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.CaptchaErrorData;

/**
 * Checks whether an account (mobile number or email) is registered before login goes on.
 */
@Keep
public class CheckRegisterBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private final String account;            //账户
        private final String countryCallingCode; //地区码
        private final String captchaCode;        //验证码

        /**
         * @param account            账号
         * @param countryCallingCode 地区码
         * @param captchaCode        验证码
         */
        public Request(String account, String countryCallingCode, String captchaCode) {
            this.account = account;
            this.countryCallingCode = countryCallingCode;
            this.captchaCode = captchaCode;
            super.sign(this);
        }
    }

    /**
     * Answer of the check: whether the account is registered, whether it has a password, whether
     * it must be upgraded first, and the process token for the next step. When the server asks for
     * a captcha, {@link #getCaptcha()} holds it.
     */
    @Keep
    public static class RegisterStatus {
        private boolean registered;
        private boolean noPassword;
        private boolean needUpgrade;
        private String nextProcessToken;
        private CaptchaErrorData captcha;

        public boolean isRegistered() {
            return registered;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public boolean isNoPassword() {
            return noPassword;
        }

        public void setNoPassword(boolean noPassword) {
            this.noPassword = noPassword;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public CaptchaErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaErrorData captcha) {
            this.captcha = captcha;
        }
    }
}
