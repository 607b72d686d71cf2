/*
 * Turns two fragment TextViews into tappable "log in now" and "go to register" hints that switch
 * between the main login and register screens. Each link is hidden when the main login type is
 * FIND_PHONE, or when the global view model's source info carries a token-invalid extra. The
 * register link is also hidden once the login user info is available. A tap records a trace, then
 * starts the other main activity with the current intent's extras. It then calls finishWithResult
 * with CANCEL_TRANSFORM on the current activity.
 */
package com.platform.account.sign.util;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.sign.R;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

public class AcLoginRegisterTvUtil {

    public static void initTvLoginView(TextView tvLogin,
                                       LoginRegisterConfigViewModel mLoginRegisterConfigViewModel,
                                       Fragment fragment, final AcSourceInfo sourceInfo) {
        //找回手机号不显示
        mLoginRegisterConfigViewModel.getMainLoginRegisterTypeLiveData().observe(fragment, loginRegisterTypeConfig -> {
            // The observer only ever hides the view; a later type other than FIND_PHONE does not
            // show it again.
            if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig.getId())) {
                tvLogin.setVisibility(View.GONE);
            }
        });

        // The global view model is scoped to the hosting activity, so every fragment of that
        // activity sees the same source info.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // A token-invalid extra hides the link for the whole life of this view, and no click
        // handler is set up.
        if (globalViewModel.getSourceInfo().getLoginExtra().getTokenInvalidExtra() != null) {
            //token失效跳转过来的隐藏登录和注册按钮
            tvLogin.setVisibility(View.GONE);
        } else {
            String loginTx = fragment.getString(R.string.ac_string_login_in_now);
            String loginHint = fragment.getString(R.string.ac_string_login_tips, loginTx);
            // createSpannableString makes only the loginTx part of loginHint clickable.
            // setMovementMethod is needed for that span to receive taps.
            SpannableStringBuilder loginStr = AcStatementHelper.createSpannableString(fragment.requireContext(), loginHint, loginTx,
                    () -> jumpLoginPage(mLoginRegisterConfigViewModel, fragment, sourceInfo));
            AcStatementHelper.setMovementMethod(tvLogin);
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setText(loginStr);
        }
    }

    public static void initTvRegisterView(TextView tvRegister,
                                          LoginRegisterConfigViewModel mLoginRegisterConfigViewModel,
                                          Fragment fragment, final AcSourceInfo sourceInfo) {
        //找回手机号不显示
        mLoginRegisterConfigViewModel.getMainLoginRegisterTypeLiveData().observe(fragment, loginRegisterTypeConfig -> {
            if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig.getId())) {
                tvRegister.setVisibility(View.GONE);
            }
        });

        // Same activity-scoped view model and token-invalid check as initTvLoginView.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity()).get(LoginRegisterGlobalViewModel.class);
        if (globalViewModel.getSourceInfo().getLoginExtra().getTokenInvalidExtra() != null) {
            //token失效跳转过来的隐藏登录和注册按钮
            tvRegister.setVisibility(View.GONE);
        } else {
            mLoginRegisterConfigViewModel.getLoginUserInfoResponseLiveData().observe(fragment, loginUserInfoResponse -> {
                // An available login user info hides the register link, even after it was made
                // visible below; nothing in this method shows it again.
                if (loginUserInfoResponse.isAvailable()) {
                    //当前已经登录账号,隐藏登录和注册
                    tvRegister.setVisibility(View.GONE);
                }
            });
            String registerTx = fragment.getString(R.string.ac_string_go_to_register);
            String registerHint = fragment.getString(R.string.ac_string_registration_tips, registerTx);
            SpannableStringBuilder registerStr = AcStatementHelper.createSpannableString(fragment.requireContext(), registerHint, registerTx,
                    () -> jumpRegisterPage(mLoginRegisterConfigViewModel, fragment, sourceInfo));

            AcStatementHelper.setMovementMethod(tvRegister);
            tvRegister.setVisibility(View.VISIBLE);
            tvRegister.setText(registerStr);
        }
    }

    private static void jumpLoginPage(LoginRegisterConfigViewModel mLoginRegisterConfigViewModel,
                                      Fragment fragment, final AcSourceInfo sourceInfo) {
        // Records a trace through newRegisterBtn, with the source info and the config's main and
        // secondary login types.
        AcLoginRegisterCommonTrace.newRegisterBtn(sourceInfo, mLoginRegisterConfigViewModel.getShowMainLoginRegisterType(),
                mLoginRegisterConfigViewModel.getSecondLoginRegisterTypes());
        Intent mainLoginIntent = new Intent(fragment.getContext(), AccountLoginMainActivity.class);
        Intent parentIntent = fragment.requireActivity().getIntent();
        if (parentIntent != null) {
            // Copies the current activity's extras so the login screen starts with the same launch
            // parameters.
            mainLoginIntent.putExtras(parentIntent);
        }
        // setFlags replaces all flags. FLAG_ACTIVITY_FORWARD_RESULT passes the new activity's
        // result on to whoever started the current activity.
        mainLoginIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The host activity must be an AccountSignInBaseActivity, or the cast on the next line
        // throws.
        fragment.startActivity(mainLoginIntent);
        ((AccountSignInBaseActivity) fragment.requireActivity()).finishWithResult(LoginRegisterErrorConstants.CANCEL_TRANSFORM);
    }

    private static void jumpRegisterPage(LoginRegisterConfigViewModel mLoginRegisterConfigViewModel, Fragment fragment,
                                         final AcSourceInfo sourceInfo) {
        // Records the same trace call as jumpLoginPage, so login and register taps are not told
        // apart in that trace.
        AcLoginRegisterCommonTrace.newRegisterBtn(sourceInfo, mLoginRegisterConfigViewModel.getShowMainLoginRegisterType(),
                mLoginRegisterConfigViewModel.getSecondLoginRegisterTypes());
        Intent mainRegisterIntent = new Intent(fragment.getContext(), AccountRegisterMainActivity.class);
        Intent parentIntent = fragment.requireActivity().getIntent();
        if (parentIntent != null) {
            mainRegisterIntent.putExtras(parentIntent);
        }
        // As for login, FLAG_ACTIVITY_FORWARD_RESULT passes the register screen's result back to
        // the caller of the current activity.
        mainRegisterIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        fragment.startActivity(mainRegisterIntent);
        ((AccountSignInBaseActivity) fragment.requireActivity()).finishWithResult(LoginRegisterErrorConstants.CANCEL_TRANSFORM);
    }
}
