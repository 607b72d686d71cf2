package com.platform.account.sign.third.bean.envcreator;

import android.content.Context;

import androidx.fragment.app.Fragment;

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
 * LINE entry for the login/register type configs. It supplies LINE icons, strings, the entry
 * fragment and the LN OAuth type, and adds the LINE type id to the request's available third-party
 * apps when supported. Unlike the other providers here, local support rests only on the
 * "lineChannelId" meta-data being non-empty, with no OAuth API or installed-package check.
 */
public class LineLoginRegisterLocalConfig implements ILoginRegisterLocalConfig,IThirdLoginLocalConfig {

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {
        // Unchecked cast of the "availableThirdApps" entry, which must be a mutable List<String>;
        // a missing key skips the add.
        List<String> availableThirdApps = (List<String>) requestMap.get("availableThirdApps");
        if (isLocalSupport(context) && availableThirdApps != null) {
            // Appends without checking whether LINE is already in the list.
            availableThirdApps.add(LoginRegisterTypeId.LINE.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountType) {
        return AccountThirdLoginFragment.class;
    }

    @Override
    public int getMainLoginBtnIcon() {
        return R.drawable.ac_third_login_method_line;
    }

    @Override
    public int getMainLoginBtnText() {
        return R.string.ac_string_ui_ln_login;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_line;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_line;
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

    @Override
    public ThirdOauthType getThirdOauthType() {
        return ThirdOauthType.LN;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // The result of supportType is discarded, so it plays no part in the answer below.
        ThirdOauthManager.getInstance(context).supportType();
        // Supported as soon as the channel id meta-data is configured, whether or not any LINE
        // package is installed.
        return !getThirdAppId(context).isEmpty();
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.LINE.getType();
    }

    @Override
    public String getThirdAppId(Context context) {
        return PackageUtil.getMetaData(context, "lineChannelId");
    }

}
