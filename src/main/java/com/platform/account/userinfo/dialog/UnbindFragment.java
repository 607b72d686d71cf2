/*
 * Builds the passive-unbind warning dialog, picking mobile or email texts and an acPage label from
 * the unbind type in the fragment arguments. The view model is scoped to the host activity, so
 * other fragments of that activity get the same instance.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.R;
import com.heytap.webview.extension.fragment.m_2;

import common.UnbindFragmentArgs;

import l3.f_2;

import basedialog.BaseDialogFragment;

import viewmodel.UnbindViewModel;

public class UnbindFragment extends BaseDialogFragment {

    public static final int DEFAULT_CODE = 0;
    public UnbindViewModel viewModel;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(UnbindViewModel.class);
        // 解绑的是手机还是邮箱
        String loginname = UnbindFragmentArgs.fromBundle(requireArguments()).getUnbindType();
        int tipsId = R.string.ac_string_userinfo_string_unbind_mobile_tips;
        String acPage = "mobilePassiveUnbind";
        // Only the exact string EMAIL switches to the email texts; any other type, including null,
        // keeps the mobile defaults.
        if (TextUtils.equals(loginname, "EMAIL")) {
            tipsId = R.string.ac_string_userinfo_string_unbind_email_tips;
            acPage = "emailPassiveUnbind";
        }
        f_2 builder = new f_2(requireContext(), R.style.COUIAlertDialog_BottomWarning);
        builder.C(R.string.ac_string_userinfo_string_safe_tips);
        builder.t(tipsId);
        //去绑定
        builder.z_3(R.string
                        .ac_string_userinfo_string_to_bind,
                new com.heytap.webview.extension.fragment.f_2(this, loginname, acPage, 4));
        //取消
        builder.v_3(R.string.ac_string_ui_cancel,
                new m_2(this, 2));
        return builder.h();
    }

}
