/*
 * Ssoid password login screen returned by SsoIdLoginLocalConfig after it adds a login ticket. It
 * reuses the base fragment and differs only in its log tag and its fragment-scoped
 * AcLoginTicketAccountLoginViewModel.
 */
package com.platform.account.sign.login.ssoid.fragment;

import androidx.lifecycle.ViewModelProviders;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.ssoid.viewmodel.AcLoginTicketAccountLoginViewModel;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;

public class AcLoginTicketAccountLoginFragment extends AccountBaseSsoIdLoginFragment {

    @Override
    public String getLoginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    protected String getLogTag() {
        return "AcLoginTicketAccountLoginFragment";
    }

    @Override
    protected BaseSsoIdViewModel getBaseSsoIdViewModel() {
        return ViewModelProviders.of(this).get(AcLoginTicketAccountLoginViewModel.class);
    }

}
