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
 * Facebook entry for the login/register type configs. It tells shared code whether this device can
 * offer Facebook sign-in, adds the Facebook type id to the request's list of available third-party
 * apps, and supplies the button icons and text, entry fragment, app id and OAuth type. Local
 * support needs both a registered OAuth API for FB and the Facebook package installed.
 */
public class FacebookLoginRegisterLocalConfig implements ILoginRegisterLocalConfig, IThirdLoginLocalConfig {

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {
        // Unchecked cast: the caller must store a mutable List<String> under "availableThirdApps";
        // a missing key gives null and the add is skipped.
        List<String> availableThirdApps = (List<String>) requestMap.get("availableThirdApps");
        if (isLocalSupport(context) && availableThirdApps != null) {
            // No duplicate check, so calling this twice on the same map adds the type twice.
            availableThirdApps.add(LoginRegisterTypeId.FACKBOOK.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountType) {
        // accountType is ignored; every account type opens the same third-party login fragment.
        return AccountThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_fb;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_fb_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_fb;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_facebook;
    }

    @Override
    public String getThirdAppId(Context context) {
        // The app id comes from the manifest meta-data key shown, not from code.
        return PackageUtil.getMetaData(context,"com.facebook.sdk.ApplicationId");
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.FB;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Short-circuit: the package check only runs once an OAuth API for FB is registered.
        return ThirdOauthManager.getInstance(context).getOauthApi(getThirdOauthType()) != null && AppInfoUtil.isExistPackage(context, PackageConstant.PKG_FB);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.FACKBOOK.getType();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }
}
