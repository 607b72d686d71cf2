/*
 * Registration screen built on the shared verify fragment. It adds the login/register switch tips
 * to the view and gets its view model from an activity-scoped factory backed by
 * RegisterConfigRepo. It builds a register chain rather than a login chain and supplies button
 * text for the busy and idle states.
 */
package com.jalrovik.register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginconfig2.RegisterConfigRepo;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.heytap.usercenter.R;

/**
 * @description 注册页
 */
public class RegisterFragment extends BaseVerifyFragment {


    @Override
    public final void initView(View view) {
        super.initView(view);
        TextView tvLoginRegister = view.findViewById(R.id.tv_switch_login_register);
        // createViewModel returns the instance the activity's provider already holds, if there is
        // one, rather than a fresh object on each call.
        LoginTipsBinder.showLoginTips(tvLoginRegister, createViewModel(), this, getSourceInfo());
    }

    @NonNull
    @Override
    public final LoginRegisterViewModel createViewModel() {
        FragmentActivity activity = requireActivity();
        // The factory is used only when the activity has no LoginRegisterViewModel yet. Later
        // calls reuse the stored instance, so RegisterConfigRepo takes effect only if this screen
        // created it first.
        return ViewModelProviders.of(activity, new LoginRegisterViewModel.ViewModelFactory(
                activity.getApplication(), new RegisterConfigRepo())).get(LoginRegisterViewModel.class);
    }

    @Override
    public final ChainHelper createLoginRegisterController(@NonNull com.jalrovik.signin4.LoginRegisterViewModel accountCardModel,
                                                        @NonNull String typeId, @NonNull String ac) {
        // The type id and ac string pass through unchanged, with null for the final argument.
        return LoginChainManager.SingletonHolder.instance.createRegisterChain(this, accountCardModel, typeId, ac,null);
    }

    @Override
    public final int getLoginButtonTextRes() {
        return R.string.ac_string_ui_regs_dialog_ing;
    }

    @Override
    public final int getIdleButtonTextRes() {
        return R.string.ac_string_ui_activity_login_button_register;
    }
}
