/*
 * Groups two payload classes: Request carries only an ssoid, and Response holds the expiry cause
 * fields, bound mobile and email, calling code, avatar, and an AcUserInfo attached locally.
 */
package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

/**
 * @Description 令牌状态信息
 */
@Keep
public class TokenStatusBean {

    @Keep
    public static class Request {
        public String ssoid;

        public Request(String ssoid) {
            this.ssoid = ssoid;
        }

    }

    @Keep
    public static class Response {
        /**
         * 令牌过期原因代码，用于应用判断当前令牌状态，如：自己冻结帐号无法再使用。
         */
        public String expiredCauseCode;
        /**
         * 令牌过期原因信息。
         */
        public String expiredCauseTitle;

        /**
         * These are plain public fields, so a key absent from the JSON leaves its field null.
         */
        public String boundMobile;
        public String avatarUrl;
        public String countryCallingCode;
        public String ssoid;
        public String boundEmail;

        /**
         * Locally stored user info of the account, attached after the response arrives; not sent
         * by the server.
         */
        public com.platform.account.db.userinfo.table.AcUserInfo acUserInfo;

        /**
         * These constants are static, so Gson neither reads nor writes them and they never appear
         * in a serialized Response.
         */
        public static final String VIA_CLEAR = "VIA_CLEAR";
        public static final String RESET_PWD_REFRESH = "VIA_RESET_PASSWORD_REFRESH_TOKEN";
        public static final String VIA_SELF_FREEZE = "VIA_SELF_FREEZE";
        public static final String OTHER_RELOGIN = "OTHER_RELOGIN";
        public static final String VIA_SECURITY_KICKOUT = "VIA_SECURITY_KICKOUT";
        public static final String VIA_UNKNOW = "VIA_UNKNOW";

    }
}
