package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 第三方登录绑定：检查输入的账号是否已注册
 */
@Keep
public class CheckRegisterBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String account;
        public String countryCallingCode;
        public String captcha;

        public Request(String processToken, String account, String countryCallingCode, String captcha) {
            this.processToken = processToken;
            this.account = account;
            this.countryCallingCode = countryCallingCode;
            this.captcha = captcha;
            super.sign(this);
        }
    }

    /**
     * 需要图形验证码; the response then carries the captcha page
     */
    public static final int ERROR_REQUEST_IMAGE_CAPTURE = 11205;

    @Keep
    public static class Response {
        /**
         * 是否已注册
         */
        public boolean registered;
        /**
         * 流转码
         */
        public String processToken;
        /**
         * 是否需要升级; the account is then verified at {@link #upgradeVerifyUrl} first
         */
        public boolean needUpgrade;
        public String upgradeVerifyUrl;
        private Captcha captcha;

        public Captcha getCaptcha() {
            return captcha;
        }

        public void setCaptcha(Captcha captcha) {
            this.captcha = captcha;
        }
    }

    /**
     * Captcha page that the server asks for with {@link #ERROR_REQUEST_IMAGE_CAPTURE}.
     */
    @Keep
    public static class Captcha {
        public String captchaHTML;
    }

    /**
     * Error payload of the check: the captcha page when one is required.
     */
    @Keep
    public static class ErrorData {
        public Captcha captcha;
    }
}
