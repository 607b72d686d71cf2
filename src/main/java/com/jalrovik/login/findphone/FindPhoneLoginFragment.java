/*
 * Login fragment for the FIND_PHONE login type. It supplies its fragment tag, the type id, and a
 * LoginRegisterViewModel scoped to this fragment through ViewModelProviders, so repeated calls
 * return the same instance while the fragment lives.
 */
package com.jalrovik.login.findphone;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.login3.BaseLoginFragment;
import com.jalrovik.loginvm.LoginRegisterViewModel;
import com.jalrovik.loginmodel.BaseViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class FindPhoneLoginFragment extends BaseLoginFragment {
    @Override
    public final String getFragmentTag() {
        return "AccountFindPhoneLoginFragment";
    }

    @Override
    public final String getLoginTypeId() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    public final BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
    }
}
