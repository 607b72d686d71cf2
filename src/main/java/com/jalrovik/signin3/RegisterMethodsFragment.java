/*
 * Register variant of the shared login/register fragment: it shows the "other register methods"
 * text and builds its view model from register configuration.
 */
package com.jalrovik.signin3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginconfig2.RegisterConfigRepo;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.heytap.usercenter.R;

public class RegisterMethodsFragment extends BaseLoginRegisterFragment {

    @Override
    public final void initView(View inflater) {
        super.initView(inflater);
        showOtherMethodsText(inflater, getString(R.string.ac_string_other_register_methods));
    }

    @Override
    public final LoginRegisterViewModel createViewModel() {
        // The view model is activity-scoped and created through a factory backed by a new
        // RegisterConfigRepo. If the activity's store already holds a LoginRegisterViewModel, that
        // instance is returned and the factory is not used.
        FragmentActivity activity = requireActivity();
        RegisterConfigRepo registerConfigRepo = new RegisterConfigRepo();
        LoginRegisterViewModel.ViewModelFactory viewModelFactory = new LoginRegisterViewModel.ViewModelFactory(activity.getApplication(), registerConfigRepo);
        return ViewModelProviders.of(activity, viewModelFactory).get(LoginRegisterViewModel.class);
    }

}
