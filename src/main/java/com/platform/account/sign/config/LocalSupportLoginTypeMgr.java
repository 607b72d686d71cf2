/*
 * Holds a lazily created, single registry that maps login-type id strings to local config objects,
 * each able to tell whether this device supports that login method. The private constructor runs
 * once, through the Holder class, and fills a static LinkedHashMap in a fixed order. Lookups read
 * that map. isLocalSupport treats an unregistered id as unsupported and otherwise asks the
 * matching config's own isLocalSupport(context).
 */
package com.platform.account.sign.config;

import android.content.Context;

import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.BiometricLoginLocalConfig;
import com.platform.account.sign.login.email.bean.EmailLoginLocalConfig;
import com.platform.account.sign.login.findphone.bean.FindPhoneLoginLocalConfig;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeLoginLocalConfig;
import com.platform.account.sign.login.passkey.bean.PassKeyLoginLocalConfig;
import com.platform.account.sign.login.phone.bean.PhoneLoginConfig;
import com.platform.account.sign.login.phoneonekey.bean.SmsDownLoginLocalConfig;
import com.platform.account.sign.login.scan.bean.ScanLoginLocalConfig;
import com.platform.account.sign.login.sms.bean.SmsUpLoginLocalConfig;
import com.platform.account.sign.login.ssoid.bean.SsoIdLoginLocalConfig;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginLocalConfig;
import com.platform.account.sign.third.bean.envcreator.FacebookLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.GoogleLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.KoukouLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.LineLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.WechatLoginRegisterLocalConfig;

import java.util.LinkedHashMap;

/**
 * 本地支持的登录方式.
 */
public class LocalSupportLoginTypeMgr {

    /**
     * A static map shared by all callers; LinkedHashMap keeps the order in which keys were first
     * added. A key put a second time, as SCAN is near the end of the setup, keeps its first
     * position and takes the newer value.
     */
    private static final LinkedHashMap<String, ILoginRegisterLocalConfig> localSupportLoginTypeMap = new LinkedHashMap<>();

    /**
     * 初始化本地支持的登录方式.
     */
    private void initLocalSupportLoginTypes() {
        // 扫码登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
        // 生物识别登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.BIOMETRIC.getType(), new BiometricLoginLocalConfig());
        // 手机号登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.PHONE.getType(), new PhoneLoginConfig());
        // 流量登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.TRAFFIC.getType(), new AcTrafficLoginLocalConfig());
        // 短信下行登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SMS_DOWN.getType(), new SmsDownLoginLocalConfig());
        // 短信上行登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SMS_UP.getType(), new SmsUpLoginLocalConfig());
        // 邮箱登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.EMAIL.getType(), new EmailLoginLocalConfig());
        // 微信登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.WECHAT.getType(), new WechatLoginRegisterLocalConfig());
        // Koukou登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.KOUKOU.getType(), new KoukouLoginRegisterLocalConfig());
        // Facebook登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.FACKBOOK.getType(), new FacebookLoginRegisterLocalConfig());
        // Google登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginRegisterLocalConfig());
        // Line登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.LINE.getType(), new LineLoginRegisterLocalConfig());
        // 查找手机登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.FIND_PHONE.getType(), new FindPhoneLoginLocalConfig());
        // PasskeyLogin
        localSupportLoginTypeMap.put(LoginRegisterTypeId.PASSKEY.getType(), new PassKeyLoginLocalConfig());
        // 扫码登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
        //SSOID登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SSOID.getType(), new SsoIdLoginLocalConfig());
        // token克隆登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.TOKEN_CLONE.getType(), new AcMoveHomeLoginLocalConfig());
    }

    /**
     * Returns null for any id that was not registered during setup.
     */
    public ILoginRegisterLocalConfig getLocalSupport(String loginTypeId) {
        return localSupportLoginTypeMap.get(loginTypeId);
    }

    /**
     * 获取支持的登录方式.
     *
     * @return hashMap;
     */
    public LinkedHashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginTypes() {
        // Returns the live static map rather than a copy, so any change a caller makes to it
        // alters every later lookup and support check.
        return localSupportLoginTypeMap;
    }

    /**
     * 查询当前手机是否支持特殊登录方式，true：表示支持.
     *
     * @param context     ;
     * @param loginTypeId ;
     */

    public boolean isLocalSupport(Context context, String loginTypeId) {
        // For example, an id that was never registered returns false without asking any config.
        ILoginRegisterLocalConfig localSupport = localSupportLoginTypeMap.get(loginTypeId);
        if (localSupport == null) {
            return false;
        }
        // The answer comes from the config itself, so it may depend on the given context, such as
        // the installed apps or hardware.
        return localSupport.isLocalSupport(context);
    }

    /**
     * The holder idiom: the instance is created, thread-safely, by JVM class initialization the
     * first time getInstance is called.
     */
    private static class Holder {
        private static final LocalSupportLoginTypeMgr localSupportLoginTypeMgr = new LocalSupportLoginTypeMgr();
    }

    public static LocalSupportLoginTypeMgr getInstance() {
        return LocalSupportLoginTypeMgr.Holder.localSupportLoginTypeMgr;
    }

    private LocalSupportLoginTypeMgr() {
        // The map is filled only here, and the constructor is reached only through Holder, so
        // setup runs once per process.
        initLocalSupportLoginTypes();
    }
}
