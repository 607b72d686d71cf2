/*
 * Register-side counterpart of LoginConfigRepo: it resolves type ids against
 * BasicLoginRegisterConfigs.CONFIGS and makes the base class call the register endpoint without a
 * DUID header. Its fallback offers a single verification-code type.
 */
package com.jalrovik.loginconfig2;

import android.content.Context;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.login2.BasicLoginRegisterConfigs;
import com.heytap.usercenter.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class RegisterConfigRepo extends BaseLoginConfigRepo {
    @Override
    public void fillTitleInfo(Context context, AcLoginRegisterTitleInfo acLoginRegisterTitleInfo) {
        acLoginRegisterTitleInfo.setBrandTextRes(R.string.ac_string_ui_activity_register_title_mobile);
        // Inside its own package the generic description is used; otherwise the description
        // includes the brand name from AgeUtils.getBrandName.
        if (AppInfoUtil2.isOwnPackage(context)) {
            acLoginRegisterTitleInfo.setDescTextRes(context.getString(R.string.ac_string_login_account_desc));
        } else {
            acLoginRegisterTitleInfo.setDescTextRes(context.getString(R.string.ac_string_login_account_brand_desc, AgeUtils.getBrandName(context)));
        }
    }

    @Override
    public boolean isLocalSupported(Context context, String loginRegisterTypeId) {
        // Unknown ids are unsupported, and known ones answer through their own isLocalSupport.
        LinkedHashMap<String, ILoginRegisterLocalConfig> configMap = BasicLoginRegisterConfigs.CONFIGS;
        ILoginRegisterLocalConfig localConfig = configMap.get(loginRegisterTypeId);
        if (localConfig == null) {
            return false;
        }
        return localConfig.isLocalSupport(context);
    }

    @Override
    public ILoginRegisterLocalConfig getLocalConfig(String loginRegisterTypeId) {
        return BasicLoginRegisterConfigs.CONFIGS.get(loginRegisterTypeId);
    }

    @Override
    public LinkedHashMap<String, ILoginRegisterLocalConfig> getLocalConfigMap() {
        return BasicLoginRegisterConfigs.CONFIGS;
    }

    @Override
    public String getRepoTag() {
        return "RegisterConfigRepo";
    }

    @Override
    public String getDefaultConfigJson(HashMap<String, Object> params, LoginRegisterSourceInfo sourceInfo) {
        // The fallback has no second types: phone when AgeUtils.isExp() is false, email otherwise,
        // each with verificationCode as the only valid type.
        if (!AgeUtils.isExp()) {
            return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"verificationCode\"]}}";
        } else {
            return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"verificationCode\"]}}";
        }
    }

    @Override
    public boolean isLogin() {
        return false;
    }

}
