/*
 * Login-side configuration repository: it requests the login endpoint with a DUID header, resolves
 * type ids against LoginRegisterConfigs.CONFIGS and flags the type last used for login. After the
 * base load, it clears stored move-home token data when the registry has no token-clone entry. Its
 * fallback JSON is chosen in this order: the find-phone default, then the bound phone or email
 * carried by a token-invalid extra, then a phone-first or email-first default depending on
 * AgeUtils.isExp().
 */
package com.jalrovik.loginconfig2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.login2.LoginRegisterConfigs;
import com.jalrovik.prefs.PreferenceUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class LoginConfigRepo extends BaseLoginConfigRepo {

    @Override
    public boolean isLogin() {
        // Always true, which makes the base class call loginConfig with the X-Sys-DUID header.
        return true;
    }

    @Override
    public GetLoginRegisterConfigData getLoginRegisterConfig(Application context, LoginRegisterSourceInfo sourceInfo) {
        // The base load, including any fallback, runs first; the preference cleanup below does not
        // change the returned config.
        GetLoginRegisterConfigData getLoginRegisterConfigData = super.getLoginRegisterConfig(context, sourceInfo);
        HashMap<String, ILoginRegisterLocalConfig> localConfigHashMap = getLocalConfigMap();
        String moveToken = (String) PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "key_move_home_access_token", "");
        // Move-home data is cleared only when the registry lacks a TOKEN_CLONE entry and a token
        // is stored; all four related keys are reset together so none is left behind.
        if (!localConfigHashMap.containsKey(LoginRegisterTypeId.TOKEN_CLONE.getType())) {
            boolean isEmptyToken = TextUtils.isEmpty(moveToken);
            if (!isEmptyToken) {
                PreferenceUtils.putPreference(context, "key_move_home_access_token", "");
                PreferenceUtils.putPreference(context, "key_move_home_save_token_time", (long) 0);
                PreferenceUtils.putPreference(context, "key_move_home_biz_trace_id", "");
                PreferenceUtils.putPreference(context, "key_move_home_is_quick_setup", false);
            }
        }
        return getLoginRegisterConfigData;
    }

    @Override
    public void fillTitleInfo(Context context, AcLoginRegisterTitleInfo acLoginRegisterTitleInfo) {
        // The brand text is passed as a resource id and the description as an already resolved
        // string.
        acLoginRegisterTitleInfo.setBrandTextRes(R.string.ac_string_account_boot_login_account);
        acLoginRegisterTitleInfo.setDescTextRes(context.getString(R.string.ac_string_login_account_desc));
    }

    @Override
    public void fillLoginTypeConfig(Application context, LoginRegisterTypeConfig loginRegisterTypeConfig) {
        // Base trimming and local-config lookup run first; then each type is flagged lastLogin
        // when its id equals the stored last-login type id.
        super.fillLoginTypeConfig(context, loginRegisterTypeConfig);
        String lastLoginTypeId = (String) PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "key_last_login_type_id", "");
        Logger2.info("LoginConfigRepo", "fillLoginTypeConfig lastLoginTypeId:" + lastLoginTypeId);
        loginRegisterTypeConfig.setLastLogin(loginRegisterTypeConfig.getId().equals(lastLoginTypeId));
    }

    @Override
    public boolean isLocalSupported(Context context, String loginRegisterTypeId) {
        // A type unknown to the registry counts as unsupported, and a known one decides through
        // its own isLocalSupport.
        LinkedHashMap<String, ILoginRegisterLocalConfig> configMap = LoginRegisterConfigs.CONFIGS;
        ILoginRegisterLocalConfig localConfig = configMap.get(loginRegisterTypeId);
        if (localConfig == null) {
            return false;
        }
        return localConfig.isLocalSupport(context);
    }

    @Override
    public ILoginRegisterLocalConfig getLocalConfig(String loginRegisterTypeId) {
        return LoginRegisterConfigs.CONFIGS.get(loginRegisterTypeId);
    }

    @Override
    public LinkedHashMap<String, ILoginRegisterLocalConfig> getLocalConfigMap() {
        return LoginRegisterConfigs.CONFIGS;
    }

    @Override
    public String getRepoTag() {
        return "LoginConfigRepo";
    }

    @Override
    public String getDefaultConfigJson(HashMap<String, Object> params, LoginRegisterSourceInfo sourceInfo) {
        HashMap<String, ILoginRegisterLocalConfig> localCurrentConfig = getLocalConfigMap();
        // The find-phone default wins when that config is registered and its isUseDefaultConfig
        // accepts the request params the base class built.
        if (localCurrentConfig.containsKey(LoginRegisterTypeId.FIND_PHONE.getType())) {
            ILoginRegisterLocalConfig config = localCurrentConfig.get(LoginRegisterTypeId.FIND_PHONE.getType());
            if (config != null && config.isUseDefaultConfig(params)) {
                Logger2.info("LoginConfigRepo", "getLocalDefaultConfigJson use findPhone");
                return "{\"mainValidationConfig\":{\"id\":\"findPhone\"}}";
            }
        }

        // Stays empty unless the source carries a token-invalid extra, in which case the bound
        // contacts choose the default.
        String tokenTimeOutDefaultConfig = "";
        AcLoginExtra loginExtra = sourceInfo.getLoginExtra();
        if (loginExtra == null) {
            Logger2.error("LoginConfigRepo", "getTokenTimeOutDefaultConfig loginExtra == null");
        } else {
            if (loginExtra.getTokenInvalidExtra() != null) {
                boolean hasPhone = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundMobile());
                boolean hasEmail = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundEmail());
                Logger2.info("LoginConfigRepo", "getTokenTimeOutDefaultConfig hasPhone:" + hasPhone + ", hasEmail:" + hasEmail);
                // With both bound, phone is main and email second when AgeUtils.isExp() is false;
                // otherwise email is main and phone is second with password only.
                if (hasPhone && hasEmail) {
                    if (!AgeUtils.isExp()) {
                        Logger2.info("LoginConfigRepo", "getCommDefaultConfig use cn");
                        tokenTimeOutDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";
                    } else {
                        Logger2.info("LoginConfigRepo", "getCommDefaultConfig use exp");
                        tokenTimeOutDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";
                    }
                } else {
                    // In this branch at most one of hasPhone and hasEmail is true, so the two
                    // assignments never overwrite each other; with neither bound, the ssoid type
                    // is used.
                    if (hasPhone) {
                        tokenTimeOutDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
                    }
                    if (hasEmail) {
                        tokenTimeOutDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
                    }

                    if (!hasPhone && !hasEmail) {
                        tokenTimeOutDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"ssoid\"}}";
                    }
                }
            }
        }

        // A missing login extra or token-invalid extra leaves the string empty, so control falls
        // through to the common default.
        if (!TextUtils.isEmpty(tokenTimeOutDefaultConfig)) {
            Logger2.info("LoginConfigRepo", "getLocalDefaultConfigJson use tokenTimeOutDefaultConfig");
            return tokenTimeOutDefaultConfig;
        }

        String commDefaultConfig;
        // The common default mirrors the both-bound case: phone main with email second, or email
        // main with a password-only phone second, chosen by AgeUtils.isExp().
        if (!AgeUtils.isExp()) {
            Logger2.info("LoginConfigRepo", "getCommDefaultConfig use cn");
            commDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";
        } else {
            Logger2.info("LoginConfigRepo", "getCommDefaultConfig use exp");
            commDefaultConfig = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";
        }
        return commDefaultConfig;
    }

}
