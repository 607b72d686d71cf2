/*
 * Click listener for the register link: it records a trace event from the view model's main and
 * secondary configs, then starts AccountRegisterMainActivity and finishes the current sign-in
 * activity. It follows the same path as kind 0 of LoginNavigationTask, but with typed fields and
 * the register screen as target.
 */
package com.jalrovik.accountflow;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

import java.util.List;

/**
 * 注册页导航跳转类
 */
public final class RegisterNavigationTask implements SpannableUtils.LinkClickListener {

    public final LoginRegisterViewModel viewModel;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public RegisterNavigationTask(LoginRegisterViewModel viewModel, Fragment fragment, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void onClick() {
        LoginRegisterViewModel loginRegisterViewModel = viewModel;
        LoginRegisterTypeConfig loginRegisterTypeConfig = loginRegisterViewModel.getMainConfig();
        List<LoginRegisterTypeConfig> loginRegisterTypeConfigList = loginRegisterViewModel.getSecondConfigs();
        LoginRegisterTrace.traceNewRegisterClick(sourceInfo, loginRegisterTypeConfig, loginRegisterTypeConfigList);

        Fragment fragment1 = fragment;
        Intent mainIntent = new Intent(fragment1.getContext(), AccountRegisterMainActivity.class);
        // Extras of the current activity's intent, when it has one, are copied so the register
        // screen sees the same launch parameters.
        Intent intent = fragment1.requireActivity().getIntent();
        if (intent != null) {
            mainIntent.putExtras(intent);
        }
        // With FLAG_ACTIVITY_FORWARD_RESULT the register screen's result goes to whoever started
        // this activity, which is why this activity can finish right after with
        // skipToOtherActivity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        fragment1.startActivity(mainIntent);
        ((AccountSignInBaseActivity) fragment1.requireActivity()).finishWithResult(LoginRegisterErrors.skipToOtherActivity);
    }
}
