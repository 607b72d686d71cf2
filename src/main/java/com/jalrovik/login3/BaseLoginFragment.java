/*
 * Shared password login screen; subclasses supply a tag, a type id and a view model. onCreate gets
 * the activity-scoped global and account view models, asks the subclass for its own view model,
 * then creates a login chain and seeds that view model. onViewCreated binds the layout, wires the
 * password watcher and click handlers, and observes the global state and ssoid data.
 * updateLoginButtonState keeps the button text and enabled state in line with the password field
 * and the one-key flag.
 */
package com.jalrovik.login3;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginmodel.BaseViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.safeverify.EditTextWatcher;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.signin.ActionTask;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.thirdbind.ThirdBindConfirmTask;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.jalrovik.button.ButtonStateHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * @description 通用登录界面基类
 */
public abstract class BaseLoginFragment extends BaseTraceFragment {

    /**
     * When true, the button shows the one-key in-progress text and stays enabled whatever the
     * password field holds.
     */
    public boolean oneKeyLoginInProgress;

    public BaseViewModel viewModel;

    public LoginRegisterViewModel accountViewModel;

    public COUIButton loginButton;

    public TextView tvForgetPassword;

    public TextView tvUserName;

    /**
     * Created in onViewCreated and released in onDestroyView. onConfigurationChanged also uses it,
     * so it relies on the view already existing.
     */
    public ButtonStateHelper loginButtonHelper;

    public LoginRegisterGlobalViewModel activityViewModel;

    public ChainHelper chainHelper;
    public NoMarginCOUICardSingleInputView passwordInput;

    @NonNull
    public abstract String getFragmentTag();

    @NonNull
    public abstract String getLoginTypeId();

    /**
     * 由子类提供页面使用的 ViewModel
     */
    @NonNull
    public abstract BaseViewModel createViewModel();


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loginButtonHelper.onConfigurationChanged(newConfig);
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);

        // The subclass view model is created after the global one. loadConfig must run after both
        // assignments because it reads viewModel and accountViewModel.
        viewModel = createViewModel();
        accountViewModel = LoginRegisterViewModel.obtain(requireActivity());
        loadConfig();
    }

    private void loadConfig() {
        // The chain always uses the FIND_PHONE type id and an empty string, whatever
        // getLoginTypeId returns. It is bound to a fragment-scoped signin4 view model.
        chainHelper = LoginChainManager.SingletonHolder.instance.createLoginChain(this,
                ViewModelProviders.of(this).get(com.jalrovik.signin4.LoginRegisterViewModel.class),
                LoginRegisterTypeId.FIND_PHONE.getType(), "",null);
        // Without a main config, the ssoid passed on is empty. The userInfo LiveData value may
        // still be null if nothing has been posted yet.
        String ssoid = accountViewModel.getMainConfig() != null ? accountViewModel.getMainConfig().getRequireSsoid() : "";
        viewModel.initData(accountViewModel.userInfo.getValue(), getSourceInfo(), ssoid);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_find_phone_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        loginButtonHelper.release();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowUtils.observeSecureFlag(this);
        tvUserName = view.findViewById(R.id.tv_user_name);
        passwordInput = view.findViewById(R.id.input_password);
        tvForgetPassword = view.findViewById(R.id.tv_forget_pw);
        loginButton = view.findViewById(R.id.btn_login);
        loginButtonHelper = new ButtonStateHelper(loginButton, 0);
        NearTextViewCompatUtil.setPressRippleDrawable(tvForgetPassword);
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().addTextChangedListener(new EditTextWatcher(this, 2));
        tvForgetPassword.setOnClickListener(new ThirdBindConfirmTask(this, 4));
        loginButton.setOnClickListener(new ActionTask(this, 3));
        // Called once after the listeners are attached, so the button starts out matching the
        // current password text.
        updateLoginButtonState();
        // Both observers use the view lifecycle owner, so they detach when the view is destroyed
        // and are not doubled when the view is recreated.
        activityViewModel.stateLiveData.observe(getViewLifecycleOwner(), new CallbackDispatcher(25, this));
        viewModel.ssoIdBean.observe(getViewLifecycleOwner(), new com.jalrovik.bootguide2.BootObserver(this, 3));
    }

    public final void updateLoginButtonState() {
        if (oneKeyLoginInProgress) {
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
            String password = passwordInput.getInputText();
            // A null or empty password disables the button; typing a single character makes it
            // enabled on the next call.
            loginButton.setEnabled(!TextUtils.isEmpty(password));
        }
    }

}
