package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 第三方登录绑定：检查输入的账号是否已注册
 */
@Keep
public class CheckRegisterBean {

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
