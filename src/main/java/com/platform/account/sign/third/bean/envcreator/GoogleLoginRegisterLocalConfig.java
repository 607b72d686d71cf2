package com.platform.account.sign.third.bean.envcreator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.IThirdLoginLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.third.fragment.AccountThirdLoginFragment;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

import java.util.List;
import java.util.Map;

/**
 * Description: google实现
 *
 **/
public class GoogleLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {
        // The value under "availableThirdApps" is cast unchecked and must be a mutable
        // List<String>; when the key is absent the list is null and nothing is added.
        List<String> availableThirdApps = (List<String>) requestMap.get("availableThirdApps");
        if (isLocalSupport(context) && availableThirdApps != null) {
            // Appends without checking for an existing entry, so repeated calls on one map repeat
            // the type.
            availableThirdApps.add(LoginRegisterTypeId.GOOGLE.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountType) {
        // The account type argument is unused; the same third-party login fragment is always
        // returned.
        return AccountThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_gg;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_gg_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_gg;
    }


    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_google;
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }


    @Override
    public String getThirdAppId(Context context) {
        // Read from manifest meta-data under "google_app_key".
        return PackageUtil.getMetaData(context, "google_app_key");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.GG;
    }

    @Override
    public boolean isLocalSupport(Context context) {

        // Both parts must hold; the installed-package check is skipped when no GG OAuth API is
        // registered.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_GG);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.GOOGLE.getType();
    }
}
