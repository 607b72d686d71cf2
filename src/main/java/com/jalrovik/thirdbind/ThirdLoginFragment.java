/*
 * Shows a single third-party login button and a link that switches between login and register.
 * onCreate takes both view models from the activity and observes the main config and shared state.
 * onViewCreated wires the button and picks register or login tips. updateLoginButtonText, run on
 * every resume, picks the button label from loggingIn and loginButtonTextRes.
 */
package com.jalrovik.thirdbind;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.heytap.usercenter.R;

/**
 * 第三方登录
 * 显示第三方登录状态
 */
public class ThirdLoginFragment extends BaseTraceFragment {

    public COUIButton loginButton;
    /**
     * Zero means no custom label, so updateLoginButtonText falls back to the default login text.
     */
    public int loginButtonTextRes;
    /**
     * When true, the in-progress text wins over any custom label.
     */
    public boolean loggingIn;
    public LoginRegisterViewModel authHelper;
    public LoginRegisterGlobalViewModel sharedViewModel;
    public ButtonStateHelper loadingHelper;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadingHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are tied to the activity, so their state is shared with the activity's
        // other fragments.
        authHelper = LoginRegisterViewModel.obtain(requireActivity());
        sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        authHelper.mainConfig.observe(this, new CallbackDispatcher(4, this));
        sharedViewModel.stateLiveData.observe(this, new FamilyMemberObserver(6, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Frees the helper created in onViewCreated along with the view.
        loadingHelper.release();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-run on each resume so label changes made while paused become visible.
        updateLoginButtonText();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化控件
        loginButton = view.findViewById(R.id.btn_login);
        loadingHelper = new ButtonStateHelper(loginButton, 0);
        loginButton.setOnClickListener(new LoginActionTask(this, 1));
        // 切换登录方式
        TextView switchLoginText = view.findViewById(R.id.tv_switch_login_register);

        // A logged-in state offers the switch to register; otherwise it offers the switch to
        // login.
        if (authHelper.isLoggedIn()) {
            // 登录切注册
            LoginTipsBinder.showRegisterTips(switchLoginText, authHelper, this, getSourceInfo());
        } else {
            // 注册切登录
            LoginTipsBinder.showLoginTips(switchLoginText, authHelper, this, getSourceInfo());
        }
    }

    public final void updateLoginButtonText() {
        if (loggingIn) {
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            return;
        }
        // For example, loggingIn false and loginButtonTextRes 0 gives the default login label,
        // while a non-zero id shows that string.
        if (loginButtonTextRes != 0) {
            loginButton.setText(loginButtonTextRes);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
        }
    }
}
