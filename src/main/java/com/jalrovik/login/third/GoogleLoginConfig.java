/*
 * Describes the GOOGLE login type to the login framework and to the third-party OAuth flow. It
 * supplies icon, text and label resources, ThirdLoginFragment for every type string, oauth type
 * GG, and an app id read from the provider bundle. The inherited isAvailable check decides both
 * local support and whether the type id is added to the request's list of available apps.
 */
package com.jalrovik.login.third;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.thirdbind.ThirdLoginFragment;
import com.jalrovik.thirdlogin.ThirdOauthProvider;
import com.heytap.usercenter.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.third.api.ThirdOauthType;

import java.util.List;
import java.util.Map;

public final class GoogleLoginConfig implements ILoginRegisterLocalConfig, ThirdOauthProvider {

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_gg;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_google;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.GOOGLE.getType();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Local support follows the inherited availability check for the given context rather than
        // being fixed.
        return isAvailable(context);
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo,
            Map<String, Object> requestBodyParams) {
        List<String> availableThirdApps = (List<String>) requestBodyParams.get("availableThirdApps");
        // The "availableThirdApps" entry must be absent, null or a List, or the cast fails. When
        // available, GOOGLE's id is appended, matching loginRegisterTypeId, and nothing checks for
        // duplicates.
        if (isAvailable(context) && availableThirdApps != null) {
            availableThirdApps.add(LoginRegisterTypeId.GOOGLE.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String type) {
        return ThirdLoginFragment.class;
    }

    @Override
    public ThirdOauthType getOauthType() {
        return ThirdOauthType.GG;
    }

    @Override
    public int getLabelRes() {
        return R.string.ac_string_ui_gg_login;
    }

    @Override
    public String getAppId(Context context) {
        // The app id is read under the "google_app_key" key and returned as the reader gives it.
        return AcProviderBundleReader.getString(context, "google_app_key");
    }

    @Override
    public int getOrder() {
        return R.drawable.ac_third_login_method_gg;
    }
}
