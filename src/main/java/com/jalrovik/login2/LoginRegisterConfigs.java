/*
 * Holds the fuller registry of login/register types, keyed by the strings returned from
 * LoginRegisterTypeId getType, each mapped to its local config object. Loading
 * LoginRegisterConfigs runs its static block, which reads Holder.sInstance and so runs Holder's
 * static block. That block puts each type into the shared LinkedHashMap in order, so iteration
 * follows the sequence of put calls.
 */
package com.jalrovik.login2;

import com.jalrovik.login.config2.PasswordLoginRegisterConfig;
import com.jalrovik.findphone2.FindPhoneLoginLocalConfig;
import com.jalrovik.loginconfig.LoginRegisterLocalConfig;
import com.jalrovik.movehome.MoveHomeLoginConfig;
import com.jalrovik.passkey5.PasskeyLocalConfig;
import com.jalrovik.login.config.VerificationCodeLoginConfig;
import com.jalrovik.scanlogin.ScanLoginLocalConfig;
import com.jalrovik.login.localconfig.SmsUpLocalConfig;
import com.jalrovik.ssoidlogin.SsoIdLoginLocalConfig;
import com.jalrovik.login.third.GoogleLoginConfig;
import com.jalrovik.login.third.QqLoginConfig;
import com.jalrovik.login.third.LineLoginConfig;
import com.jalrovik.login.third.WAuthLoginConfig;
import com.jalrovik.login.third.WeChatLoginConfig;
import com.jalrovik.login.config3.TrafficLoginLocalConfig;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.BiometricLoginLocalConfig;

import java.util.LinkedHashMap;

/**
 * 로그인설정
 */
public final class LoginRegisterConfigs {
    /**
     * Must stay declared above the static block, because static initializers run in text order and
     * Holder's put calls would otherwise find CONFIGS still null.
     */
    public static final LinkedHashMap<String, ILoginRegisterLocalConfig> CONFIGS = new LinkedHashMap();

    // The repos read CONFIGS directly and never touch Holder, so fill it when this class is first used.
    static {
        // Reading the field makes the JVM initialize Holder, which runs the put calls below; the
        // value itself is not needed.
        Object filled = Holder.sInstance;
    }

    // Filled lazily when the holder is first used
    public static final class Holder {
        public static final LoginRegisterConfigs sInstance;

        static {
            LoginRegisterConfigs loginRegisterConfigs=new LoginRegisterConfigs();
            CONFIGS.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.BIOMETRIC.getType(), new BiometricLoginLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.PHONE.getType(), new VerificationCodeLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.TRAFFIC.getType(), new TrafficLoginLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.SMS_DOWN.getType(), new LoginRegisterLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.SMS_UP.getType(), new SmsUpLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.EMAIL.getType(), new PasswordLoginRegisterConfig());
            CONFIGS.put(LoginRegisterTypeId.WECHAT.getType(), new WeChatLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.KOUKOU.getType(), new QqLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.FIND_PHONE.getType(), new FindPhoneLoginLocalConfig());
            CONFIGS.put(LoginRegisterTypeId.PASSKEY.getType(), new PasskeyLocalConfig());
            // This second put under the SCAN key replaces the ScanLoginLocalConfig stored above
            // with a new instance, while LinkedHashMap keeps the key at its first position, ahead
            // of BIOMETRIC.
            CONFIGS.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
            SsoIdLoginLocalConfig ssoIdLoginLocalConfig = new SsoIdLoginLocalConfig();
            // The flag is set on this object before it is registered, and the map stores this same
            // reference.
            ssoIdLoginLocalConfig.reLoginSsoIdUsed = true;
            CONFIGS.put(LoginRegisterTypeId.SSOID.getType(), ssoIdLoginLocalConfig);
            CONFIGS.put(LoginRegisterTypeId.TOKEN_CLONE.getType(), new MoveHomeLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.W_AUTH.getType(), new WAuthLoginConfig());
            // Fully qualified because the simple name PasskeyLocalConfig is already imported from
            // another package for the PASSKEY entry.
            CONFIGS.put(LoginRegisterTypeId.GOOGLE_PASSKEY.getType(), new com.jalrovik.localconfig.PasskeyLocalConfig());
            sInstance = loginRegisterConfigs;
        }
    }

}
