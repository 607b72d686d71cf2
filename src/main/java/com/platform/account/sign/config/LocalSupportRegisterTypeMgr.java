/*
 * Keeps a single registry mapping register-type ids to local config objects that decide whether
 * this device supports each way of registering. It works like the login registry but holds fewer
 * entries: phone, email and five third-party types, added in that order when the Holder creates
 * the instance. Lookups and isLocalSupport read the same static map, and an unknown id counts as
 * unsupported.
 */
package com.platform.account.sign.config;

import android.content.Context;

import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.email.bean.EmailRegisterLocalConfig;
import com.platform.account.sign.login.phone.bean.PhoneRegisterConfig;
import com.platform.account.sign.third.bean.envcreator.FacebookLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.GoogleLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.KoukouLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.LineLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.WechatLoginRegisterLocalConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 本地支持的注册方式.
 */
public class LocalSupportRegisterTypeMgr {

    /**
     * A separate static map from the login registry, even though the field name is the same;
     * insertion order is kept.
     */
    private static final LinkedHashMap<String, ILoginRegisterLocalConfig> localSupportLoginTypeMap = new LinkedHashMap<>();

    /**
     * 初始化本地支持的注册方式.
     */
    private void initLocalSupportLoginTypes() {
        // 手机号注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.PHONE.getType(), new PhoneRegisterConfig());
        // 邮箱注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.EMAIL.getType(), new EmailRegisterLocalConfig());
        // 微信注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.WECHAT.getType(), new WechatLoginRegisterLocalConfig());
        // Koukou注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.KOUKOU.getType(), new KoukouLoginRegisterLocalConfig());
        // Facebook注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.FACKBOOK.getType(), new FacebookLoginRegisterLocalConfig());
        // Google注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginRegisterLocalConfig());
        // Line注册
        localSupportLoginTypeMap.put(LoginRegisterTypeId.LINE.getType(), new LineLoginRegisterLocalConfig());
    }

    /**
     * 获取当前类型的判定用config.
     *
     * @param loginTypeId ;
     * @return ILoginRegisterLocalConfig;
     */
    public ILoginRegisterLocalConfig getLocalSupport(String loginTypeId) {
        // Null when the id is not one of the seven registered types.
        return localSupportLoginTypeMap.get(loginTypeId);
    }

    /**
     * 获取支持的注册方式.
     *
     * @return hashMap;
     */
    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginTypes() {
        // The declared type is HashMap, but the object is the same live LinkedHashMap, so
        // iteration keeps the registration order and callers' changes affect this registry.
        return localSupportLoginTypeMap;
    }

    /**
     * 查询当前手机是否支持该注册方式，true：表示支持.
     *
     * @param context     ;
     * @param loginTypeId ;
     */

    public boolean isLocalSupport(Context context, String loginTypeId) {
        ILoginRegisterLocalConfig localSupport = localSupportLoginTypeMap.get(loginTypeId);
        if (localSupport == null) {
            // For example, an id registered only for login, such as SCAN, is absent here and so
            // reports false.
            return false;
        }
        boolean isSupport = localSupport.isLocalSupport(context);
        return isSupport;
    }

    /**
     * The holder idiom: the JVM creates the instance on first use, without explicit locking.
     */
    private static class Holder {
        private static final LocalSupportRegisterTypeMgr localSupportLoginTypeMgr = new LocalSupportRegisterTypeMgr();
    }

    public static LocalSupportRegisterTypeMgr getInstance() {
        return Holder.localSupportLoginTypeMgr;
    }

    private LocalSupportRegisterTypeMgr() {
        // Runs once, through Holder, filling the map before any lookup can reach it through
        // getInstance.
        initLocalSupportLoginTypes();
    }
}
