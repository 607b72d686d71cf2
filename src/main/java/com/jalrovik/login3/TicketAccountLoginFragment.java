/*
 * Concrete login screen on the shared base. It reports its own fragment tag, uses the SSOID login
 * type and supplies a TicketAccountLoginViewModel that the base seeds in onCreate.
 */
package com.jalrovik.login3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.loginmodel.BaseViewModel;
import com.jalrovik.loginmodel.TicketAccountLoginViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class TicketAccountLoginFragment extends BaseLoginFragment {

    @NonNull
    @Override
    public final String getFragmentTag() {
        return "AcLoginTicketAccountLoginFragment";
    }

    @NonNull
    @Override
    public final String getLoginTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel() {
        // Scoped to this fragment, so the same instance is returned across configuration changes
        // but not after the fragment is removed.
        return ViewModelProviders.of(this).get(TicketAccountLoginViewModel.class);
    }
}
