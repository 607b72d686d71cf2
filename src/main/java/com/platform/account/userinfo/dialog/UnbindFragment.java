/*
 * Shows a bottom warning dialog telling the user that a mobile number or email must be rebound.
 * The account type comes from the navigation arguments, and that type picks both the message and a
 * page tag. Choosing to bind hands both values to the activity-scoped AcUserCenterViewModel and
 * closes the dialog. Cancel only closes it.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.usercenter.R;
import com.platform.account.userinfo.data.UnBindBean;

import com.platform.usercenter.dialog.UnbindFragmentArgs;

import com.jalrovik.dialog4.BaseDialogFragment;

import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;

public class UnbindFragment extends BaseDialogFragment {

    public static final int DEFAULT_CODE = 0;
    public AcUserCenterViewModel viewModel;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // Scoped to the hosting activity rather than this fragment, so the value posted below
        // reaches observers that outlive the dialog.
        viewModel = new ViewModelProvider(activity).get(AcUserCenterViewModel.class);
        // 解绑的是手机还是邮箱
        String loginname = UnbindFragmentArgs.fromBundle(requireArguments()).getAccountType();
        int tipsId = R.string.ac_string_userinfo_string_unbind_mobile_tips;
        String acPage = "mobilePassiveUnbind";
        // Only the exact string "EMAIL" switches to the email texts; any other value, including
        // null, keeps the mobile tips and the "mobilePassiveUnbind" tag.
        if (TextUtils.equals(loginname, "EMAIL")) {
            tipsId = R.string.ac_string_userinfo_string_unbind_email_tips;
            acPage = "emailPassiveUnbind";
        }
        // An effectively final copy, so the button lambda below can capture it.
        String unbindPage = acPage;
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_BottomWarning);
        builder.setTitle(R.string.ac_string_userinfo_string_safe_tips);
        builder.setMessage(tipsId);
        //去绑定
        builder.setPositiveButton(R.string
                        .ac_string_userinfo_string_to_bind,
                (dialog, which) -> {
                    // Packs the account type and page tag so the observer can tell which binding
                    // flow to open.
                    viewModel.mUnBind.setValue(new UnBindBean(loginname, unbindPage));
                    dismiss();
                });
        //取消
        builder.setNegativeButton(R.string.ac_string_ui_cancel,
                (dialog, which) -> dismiss());
        return builder.create();
    }

}
