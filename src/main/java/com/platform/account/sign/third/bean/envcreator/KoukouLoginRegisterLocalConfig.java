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
 * QQ-style provider entry for the login/register type configs, under the KOUKOU type id and
 * KOU_KOU OAuth type. It decides local availability from a registered OAuth API plus the installed
 * package, and only then appends its type id to the request's available third-party apps. The rest
 * supplies the QQ icons, strings, entry fragment and the "qq_app_id" meta-data value to shared
 * login code.
 */
public class KoukouLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {
        // Expects a mutable List<String> under "availableThirdApps"; the cast is unchecked, and a
        // missing key leaves the list null so nothing is added.
        List<String> availableThirdApps = (List<String>) requestMap.get("availableThirdApps");
        if (isLocalSupport(context) && availableThirdApps != null) {
            // No de-duplication, so calling fillRequestParam again on the same map adds KOUKOU a
            // second time.
            availableThirdApps.add(LoginRegisterTypeId.KOUKOU.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountType) {
        // The account type is not consulted; one fragment class serves every type.
        return AccountThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_qq;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_qq_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_qq;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_qq_name;
    }

    @Override
    public String getThirdAppId(Context context) {
        return PackageUtil.getMetaData(context, "qq_app_id");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.KOU_KOU;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Evaluated left to right: the package lookup happens only when the KOU_KOU OAuth API
        // exists.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_KK);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.KOUKOU.getType();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

}
