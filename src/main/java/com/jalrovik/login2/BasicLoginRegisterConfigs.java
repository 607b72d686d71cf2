/*
 * Builds a shared registry that maps each login/register type string to the local config object
 * used for it. Loading the outer class runs its static block, which reads Holder.sInstance and so
 * forces Holder to initialize. Holder's static block then fills CONFIGS and keeps one instance of
 * the outer class. Because the map is a LinkedHashMap, iteration follows the order of the put
 * calls.
 */
package com.jalrovik.login2;

import com.jalrovik.login.config2.VerificationCodeLoginRegisterConfig;
import com.jalrovik.login.config.CodeOnlyLoginConfig;
import com.jalrovik.login.third.GoogleLoginConfig;
import com.jalrovik.login.third.QqLoginConfig;
import com.jalrovik.login.third.LineLoginConfig;
import com.jalrovik.login.third.WAuthLoginConfig;
import com.jalrovik.login.third.WeChatLoginConfig;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.LinkedHashMap;

/**
 * 로그인설정
 */
public final class BasicLoginRegisterConfigs {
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
        public static final BasicLoginRegisterConfigs sInstance;

        static {
            BasicLoginRegisterConfigs loginRegisterConfigs=new BasicLoginRegisterConfigs();
            CONFIGS.put(LoginRegisterTypeId.PHONE.getType(), new CodeOnlyLoginConfig());

            CONFIGS.put(LoginRegisterTypeId.EMAIL.getType(), new VerificationCodeLoginRegisterConfig());
            CONFIGS.put(LoginRegisterTypeId.WECHAT.getType(), new WeChatLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.KOUKOU.getType(), new QqLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());
            CONFIGS.put(LoginRegisterTypeId.W_AUTH.getType(), new WAuthLoginConfig());
            // Assigned only after the last put, once every entry is in the map.
            sInstance = loginRegisterConfigs;
        }
    }
}
