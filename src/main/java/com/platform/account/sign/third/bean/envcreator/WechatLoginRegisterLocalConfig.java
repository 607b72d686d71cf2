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
 * Description: 微信实现
 *
 **/
public class WechatLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {
        // The "availableThirdApps" value must be a mutable List<String>; the cast is unchecked and
        // an absent key yields null, so no type is added.
        List<String> availableThirdApps = (List<String>) requestMap.get("availableThirdApps");
        if (isLocalSupport(context) && availableThirdApps != null) {
            // Repeated calls with the same map add WECHAT again, since nothing checks for an
            // existing entry.
            availableThirdApps.add(LoginRegisterTypeId.WECHAT.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountType) {
        // Ignores accountType and always returns the shared third-party login fragment.
        return AccountThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_wx;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_wx_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_wx;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_wechat_name;
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.WEI_XIN;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // The package check only runs when a WEI_XIN OAuth API is registered, because &&
        // short-circuits.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_WX);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.WECHAT.getType();
    }

    @Override
    public String getThirdAppId(Context context) {
        return PackageUtil.getMetaData(context, "wx_app_id");
    }

}
