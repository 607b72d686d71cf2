/*
 * Supplies the login side of the config repository. The shared base class does the server request
 * and the support checks, while this class picks the local fallback JSON, marks the last used
 * login type and backs local support lookups with LocalSupportLoginTypeMgr. The fallback is chosen
 * in a fixed order: findPhone, then the token-timeout bindings, then the region default. After
 * each load it also clears a stored clone token when token cloning is not supported locally.
 * Because isLogin returns true, the base request goes to the login endpoint.
 */
package com.platform.account.sign.config.repository;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.movehome.AcCloneTokenHelper;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.HashMap;
import java.util.Map;

public class LoginConfigRepo extends LoginRegisterBaseConfigRepo {

    /**
     * Region default: non-exp devices get phone as the main type with email as the second, both
     * allowing password and verification code; exp devices get email as the main type with phone
     * as the second, phone allowing password only.
     */
    private String getCommDefaultConfig() {
        String configJson = "";
        if (!DeviceUtil.isExp()) {
            AccountLogUtil.i(getTag(), "getCommDefaultConfig use cn");
            // 国内 手机号 密码/验证码 + 邮箱 密码/验证码
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"phone\","
                    + "\"validateTypes\":[\"password\",\"verificationCode\"]"
                    + "},"
                    + "\"secondValidationConfigs\":["
                    + "{"
                    + "\"id\":\"email\","
                    + "\"validateTypes\":[\"password\",\"verificationCode\"]"
                    + "}"
                    + "]"
                    + "}";
        } else {
            AccountLogUtil.i(getTag(), "getCommDefaultConfig use exp");
            // 国外 邮箱 密码/验证码 手机号 密码
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"email\","
                    + "\"validateTypes\":[\"password\",\"verificationCode\"]"
                    + "},"
                    + "\"secondValidationConfigs\":["
                    + "{"
                    + "\"id\":\"phone\","
                    + "\"validateTypes\":[\"password\"]"
                    + "}"
                    + "]"
                    + "}";
        }
        return configJson;
    }

    /**
     * Returns an empty string, meaning this is not a token-timeout case, when there is no login
     * extra or no token-invalid extra; the caller then moves on to the region default.
     */
    private String getTokenTimeOutDefaultConfig(LoginRegisterSourceInfo sourceInfo) {
        String configJson = "";
        AcLoginExtra acLoginExtra = sourceInfo.getLoginExtra();
        if (acLoginExtra == null) {
            AccountLogUtil.e(getTag(), "getTokenTimeOutDefaultConfig loginExtra == null");
            return configJson;
        }
        boolean isToken = acLoginExtra.getTokenInvalidExtra() != null;
        if (!isToken) {
            return configJson;
        }
        String mobile = acLoginExtra.getTokenInvalidExtra().getBoundMobile();
        String email = acLoginExtra.getTokenInvalidExtra().getBoundEmail();
        boolean hasPhone = !TextUtils.isEmpty(mobile);
        boolean hasEmail = !TextUtils.isEmpty(email);
        AccountLogUtil.i(getTag(), "getTokenTimeOutDefaultConfig hasPhone:" + hasPhone + ", hasEmail:" + hasEmail);
        // Example: a bound mobile with an empty email gives hasPhone true and hasEmail false, so
        // the phone-only JSON with no second types is used; with neither bound, the main type is
        // ssoid.
        if (hasPhone && hasEmail) {
            // 手机号和邮箱都有时走通用配置
            configJson = getCommDefaultConfig();
        } else if (hasPhone) {
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"phone\","
                    + "\"validateTypes\":[\"password\",\"verificationCode\"]"
                    + "}"
                    + "}";
        } else if (hasEmail) {
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"email\","
                    + "\"validateTypes\":[\"password\",\"verificationCode\"]"
                    + "}"
                    + "}";
        } else {
            // 既无手机号也无邮箱，使用ssoid
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"ssoid\""
                    + "}"
                    + "}";
        }

        return configJson;
    }

    /**
     * 获取本地默认配置
     */
    protected String getLocalDefaultConfigJson(Map<String, Object> requestParams, LoginRegisterSourceInfo sourceInfo) {
        // Checks run in a fixed order and the first that applies wins: findPhone when its local
        // config asks for the default, then the token-timeout config, then the region default.
        String configJson = "";

        // 如果支持findPhone且需要使用默认配置，则走这个本地配置兜底
        HashMap<String, ILoginRegisterLocalConfig> localSupportTypes = getLocalSupportLoginRegisterTypes();
        if (localSupportTypes.containsKey(LoginRegisterTypeId.FIND_PHONE.getType())) {
            ILoginRegisterLocalConfig localConfig = localSupportTypes.get(LoginRegisterTypeId.FIND_PHONE.getType());
            // Needs both a map entry and a non-null config; isUseDefaultConfig decides from the
            // request params that each local type filled during loadLoginConfig.
            if (localConfig != null && localConfig.isUseDefaultConfig(requestParams)) {
                AccountLogUtil.i(getTag(), "getLocalDefaultConfigJson use findPhone");
                configJson = "{"
                        + "\"mainValidationConfig\":{"
                        + "\"id\":\"findPhone\""
                        + "}"
                        + "}";
                return configJson;
            }
        }

        // token超时 根据已绑定的手机号/邮箱选择配置
        configJson = getTokenTimeOutDefaultConfig(sourceInfo);
        // The empty string from getTokenTimeOutDefaultConfig is the only signal that this step
        // does not apply.
        if (!TextUtils.isEmpty(configJson)) {
            AccountLogUtil.i(getTag(), "getLocalDefaultConfigJson use tokenTimeOutDefaultConfig");
            return configJson;
        }

        return getCommDefaultConfig();
    }

    @Override
    protected String getTag() {
        return "LoginConfigRepo";
    }

    public boolean isLogin() {
        return true;
    }

    @Override
    protected void fillLoginTypeConfig(Application application, LoginRegisterTypeConfig loginTypeConfig) {
        super.fillLoginTypeConfig(application, loginTypeConfig);
        // super runs first, so the valid-type trim and the local config attach happen before the
        // flag is set. Each type is set explicitly to true or false, and String.equals matches
        // only when the stored value is a String equal to the id.
        Object lastLoginTypeId = SPreferenceCommonHelper.get(application, "key_last_login_type_id", "");
        AccountLogUtil.i(getTag(), "fillLoginTypeConfig lastLoginTypeId:" + lastLoginTypeId);
        loginTypeConfig.setLastLogin(loginTypeConfig.getId().equals(lastLoginTypeId));
    }

    @Override
    public GetLoginRegisterConfigData loadLoginConfig(Application application, LoginRegisterSourceInfo sourceInfo) {
        // The base load runs first, whether it ended with server data or a local fallback, so the
        // clone token cleanup below happens in both cases.
        GetLoginRegisterConfigData getLoginRegisterConfigData = super.loadLoginConfig(application, sourceInfo);
        // 本地不支持token_clone时，清除残留的cloneToken
        HashMap<String, ILoginRegisterLocalConfig> localSupportTypes = getLocalSupportLoginRegisterTypes();
        String cloneToken = AcCloneTokenHelper.getInstance().getCloneToken(application);
        // A leftover clone token is cleared only when TOKEN_CLONE is absent from the locally
        // supported types and the stored token is non-empty.
        if (!localSupportTypes.containsKey(LoginRegisterTypeId.TOKEN_CLONE.getType()) && !TextUtils.isEmpty(cloneToken)) {
            AcCloneTokenHelper.getInstance().clearCloneToken(application);
        }

        return getLoginRegisterConfigData;
    }

    @Override
    public void setLocalTitleDescText(AcLoginRegisterTitleInfo loginRegisterTitleInfo) {
        loginRegisterTitleInfo.setBrandTextRes(R.string.ac_string_account_boot_login_account);
        // The description is resolved to a string through the app context, while the brand text is
        // passed as a resource id.
        loginRegisterTitleInfo.setDescTextRes(BizAgent.getInstance().getAppContext().getString(R.string.ac_string_login_account_desc));
    }

    @Override
    public ILoginRegisterLocalConfig getLocalSupport(String loginTypeId) {
        // Both support lookups and the supported-type map come from the shared
        // LocalSupportLoginTypeMgr instance.
        return LocalSupportLoginTypeMgr.getInstance().getLocalSupport(loginTypeId);
    }

    @Override
    public boolean isLocalSupport(Context context, String loginTypeId) {
        return LocalSupportLoginTypeMgr.getInstance().isLocalSupport(context, loginTypeId);
    }

    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes() {
        return LocalSupportLoginTypeMgr.getInstance().getLocalSupportLoginTypes();
    }
}
