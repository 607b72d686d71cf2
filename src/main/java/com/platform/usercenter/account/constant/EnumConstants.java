package com.platform.usercenter.account.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * String enumerations of the login flow.
 */
public final class EnumConstants {

    private EnumConstants() {
    }

    /**
     * The type a finished login or registration is recorded under (LoginRegisterBean.mType).
     */
    public static final class UserLoginRegisterEnum {

        private UserLoginRegisterEnum() {
        }

        @StringDef({"qrcode_login", "one_key_login", "verify_code_auto_login", "mail_login", "ssoid_login",
                "biometric_login", "traffic_login_register", "third_party_login", "pass_login", "no_pass_login",
                "verify_h5_sms_up_login", "verify_code_register", "verify_code_auto_register",
                "one_key_login_register", "one_key_register", "mail_register"})
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserLoginRegisterType {
        }
    }
}
