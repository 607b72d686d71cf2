/*
 * Local login and register settings for the one-key phone login entry. Every instance returns
 * PhoneOneKeyLoginFragment, the SMS_DOWN type id, and the quick-login text and icon resources. It
 * reports telephone collection and local support as enabled whatever the argument.
 * fillRequestParam is the only method with logic: it adds the phone number and country code of a
 * local SIM card to the request map.
 */
package com.jalrovik.loginconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.heytap.usercenter.R;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.List;
import java.util.Map;

public final class LoginRegisterLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public final Class<? extends Fragment> getMainFragment(String s) {
        return PhoneOneKeyLoginFragment.class;
    }

    @Override
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_DOWN.getType();
    }

    @Override
    public final int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public final int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public final boolean isCollectionTelEntity(String s) {
        return true;
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public final void fillRequestParam(
            Context context,
            LoginRegisterSourceInfo sourceInfo,
            Map<String, Object> param) {
        // 取第一张非空的本机SIM卡，填入手机号和国家码
        LocalSimCardBean sim = null;
        // The list order decides which card is used when more than one is present.
        List<LocalSimCardBean> simCards = SimCardProvider.getSimCards();
        for (LocalSimCardBean localSimCardBean : simCards) {
            if (localSimCardBean != null) {
                sim = localSimCardBean;
                break;
            }
        }
        // If the list is empty or holds only nulls, the map is left as it was and no mobiles or
        // mccs keys are added. When a SIM is found, existing keys of those names are overwritten.
        if (sim != null) {
            param.put("mobiles", sim.mPhone);
            param.put("mccs", sim.mCountryCode);
        }
    }
}
