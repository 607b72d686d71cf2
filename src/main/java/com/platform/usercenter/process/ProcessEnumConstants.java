/*
 * Holds string labels for login flows: FromTypeEnum names each specific way a user signs in or
 * registers, and GroupTypeEnum names broader groups. Both nested classes hold only public static
 * final strings and define no methods, so callers compare or send these values directly.
 */
package com.platform.usercenter.process;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ProcessEnumConstants {
    @Keep
    public static final class FromTypeEnum {
        /**
         * Same value as GroupTypeEnum.APP_PD_LOGIN, so a password login carries one label whether
         * it is read as a flow or as a group.
         */
        public static final String APP_PD_LOGIN = "app_password_login";//密码登录

        public static final String APP_VERIFY_CODE_AUTO_REGISTER = "app_verify_code_auto_register";//自动注册
        public static final String APP_VERIFY_CODE_AUTO_LOGIN = "app_verify_code_auto_login";//自动登录
        public static final String APP_VERIFY_CODE_AUTO_REGISTER_LOGIN = "app_verify_code_auto_register_login";//先登录，未注册自动注册登录

        public static final String APP_FULL_THIRD_PARTY_LOGIN = "app_full_third_party_login";//全三方登录
        public static final String APP_HALF_THIRD_PARTY_LOGIN = "app_half_third_party_login";//半三方登录，需要账密
        public static final String APP_BIOMETRIC_LOGIN = "app_biometric_login";//生物识别登录


        public static final String ONE_KEY_UPLINK_REGISTER = "onekey_uplink_register";//上行隐号注册
        public static final String ONE_KEY_UPLINK_LOGIN = "onekey_uplink_login";//一键上行隐号登录
        /**
         * Its value differs from ONE_KEY_UPLINK_LOGIN only by the old_ prefix, so the two flows
         * stay distinguishable.
         */
        public static final String OLD_ONE_KEY_UPLINK_LOGIN = "old_onekey_uplink_login";//老一键上行隐号登录
        public static final String ONE_KEY_CAPTCHA_LOGIN = "onekey_captcha_login";//一键验证码登录
        public static final String ONE_KEY_UPLINK_LOGIN_OR_ONEKEY_CAPTCHA_LOGIN = "onekey_uplink_login_or_onekey_captcha_login";//上行隐号或者一键验证码登录


        public static final String TRAFFIC_LOGIN_REGISTER = "traffic_login_register";//流量卡一键登录注册
    }

    @Keep
    public static final class GroupTypeEnum {
        public static final String APP_PD_LOGIN = "app_password_login";
        public static final String APP_VERIFY_CODE_LOGIN = "app_verify_code_login";
        public static final String APP_THIRD_LOGIN = "app_third_login";
        public static final String ONE_KEY_LOGIN = "one_key_login";
    }
}
