/*
 * Fills a TextView with a tip sentence whose embedded phrase is a clickable link to the login or
 * register screen. Each method first observes the view model's mainConfig with the fragment as
 * lifecycle owner. It then hides the view and stops if the activity-wide
 * LoginRegisterGlobalViewModel carries a token-invalid extra. Otherwise it builds the text from a
 * format string that contains the link phrase, attaches a LoginNavigationTask or
 * RegisterNavigationTask as the click listener, enables link clicks and shows the view.
 */
package com.jalrovik.accountflow;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

/**
 * 绑定登录、注册提示文案。
 */
public final class LoginTipsBinder {

    /**
     * 显示登录文案
     * @param textView textView
     * @param viewModel viewModel
     * @param fragment fragment
     */
    public static void showLoginTips(TextView textView, LoginRegisterViewModel viewModel, Fragment fragment, AcSourceInfo sourceInfo) {
        // Registered before the token check, so this observer stays attached even when the tips
        // end up hidden.
        viewModel.mainConfig.observe(fragment, new FamilyMemberObserver(10, textView));

        // 全局 login 数据 token失效，则不显示
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity(), null)
                .get(LoginRegisterGlobalViewModel.class);
        // The global view model is scoped to the host activity, so all its fragments share one
        // instance; a non-null token-invalid extra hides the tips and skips building the link.
        if (globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            textView.setVisibility(View.GONE);
            return;
        }

        String loginNowStr = fragment.getString(R.string.ac_string_login_in_now);
        // The link phrase is put into the tip format and also passed on its own, so
        // createClickableText gets both the full text and the part to make clickable; kind 0 sends
        // the click to the login screen.
        String content = fragment.getString(R.string.ac_string_login_tips, loginNowStr);
        SpannableStringBuilder spannableStringBuilder = SpannableUtils.createClickableText(fragment.requireContext(), content, loginNowStr,
                new LoginNavigationTask(0, viewModel, fragment, sourceInfo));
        SpannableUtils.enableLinkClick(textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * 显示注册文案
     * @param textView textView
     * @param viewModel viewModel
     * @param fragment fragment
     */
    public static void showRegisterTips(TextView textView, LoginRegisterViewModel viewModel, Fragment fragment, AcSourceInfo sourceInfo) {
        viewModel.mainConfig.observe(fragment, new ResultDispatcher2(7, textView));

        // 全局 login 数据 token失效，则不显示
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity(), null)
                .get(LoginRegisterGlobalViewModel.class);
        if (globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            textView.setVisibility(View.GONE);
            return;
        }

        // Unlike mainConfig above, userInfo is observed only when the register tips are actually
        // shown.
        viewModel.userInfo.observe(fragment, new ResultDispatcher(6, textView));

        String goToRegisterStr = fragment.getString(R.string.ac_string_go_to_register);
        String content = fragment.getString(R.string.ac_string_registration_tips,goToRegisterStr);
        SpannableStringBuilder spannableStringBuilder = SpannableUtils.createClickableText(fragment.requireContext(), content, goToRegisterStr,
                new RegisterNavigationTask(viewModel, fragment,sourceInfo));
        SpannableUtils.enableLinkClick(textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(spannableStringBuilder);
    }
}
