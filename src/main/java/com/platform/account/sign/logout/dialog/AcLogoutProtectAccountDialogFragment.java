/*
 * Shows a non-cancelable confirmation dialog in the account logout flow. It asks the user either
 * to apply for removal of account protection or, when the flag says an application is already in
 * process, to resend it. The static show method passes that flag through the fragment arguments,
 * and onCreate reads it back, gets the activity-scoped view model and uploads an exposure trace.
 * onCreateDialog picks the title, message and positive button by the flag, and a positive tap runs
 * onClick, which uploads traces, starts the removal request through the view model and reports the
 * result by toast. The flag also picks "2" (resend) or "1" (apply) in every trace sent here.
 */
package com.platform.account.sign.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

public class AcLogoutProtectAccountDialogFragment extends DialogFragment
    implements DialogInterface.OnClickListener, IAcFragmentSource {

    private static final String TAG = "AcLogoutProtectAccountDialogFragment";
    private static final String KEY_APPLY_QUIT_GUARDIAN_PROCESS = "isApplyQuitGuardianProcess";
    private boolean isApplyQuitGuardianProcess;
    private boolean isLoading;
    private AcLogoutViewModel mViewModel;

    /**
     * Returns without showing anything when a fragment with this tag is already attached, so
     * repeated calls give a single dialog.
     */
    public static void show(FragmentManager manager, boolean isApplyQuitGuardianProcess) {
        if (manager.findFragmentByTag(TAG) != null) {
            return;
        }
        final AcLogoutProtectAccountDialogFragment dialogFragment = new AcLogoutProtectAccountDialogFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments rather than a field so the value survives fragment recreation;
        // onCreate reads it back from there.
        bundle.putBoolean(KEY_APPLY_QUIT_GUARDIAN_PROCESS, isApplyQuitGuardianProcess);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, TAG);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // isLoading blocks a second request while one is pending. It is cleared only when a
        // response arrives, so a tap in the meantime shows the frequency toast instead.
        if (!isLoading) {
            isLoading = true;
            // Third argument "2" marks the positive button in this trace; the negative handler
            // below sends "1" for cancel.
            AcTraceManager.getInstance()
                .upload(getSourceInfo(),
                    AccountLogoutTrace.exitProtectDialogBtn(mViewModel.getFromId(),
                        isApplyQuitGuardianProcess ? "2" : "1", "2"));
            AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.protectRemoveStart());
            LiveData<AcNetResponse<Object, Object>> liveData = mViewModel.requestRemoveProtectApply(getSourceInfo());
            final Context appContext = requireContext().getApplicationContext();
            final AcSourceInfo sourceInfo = getSourceInfo();
            // Observer tied to the activity, since the dialog closes itself on the tap; the trace
            // and toasts use what was taken here because the fragment may already be detached.
            liveData.observe(requireActivity(), response -> {
                // Each response clears the guard, closes the dialog and uploads the code, message
                // and outcome. It then shows a success toast chosen by the mode, or the server's
                // error message.
                isLoading = false;
                dismiss();
                AcTraceManager.getInstance()
                    .upload(sourceInfo,
                        AccountLogoutTrace.protectRemoveResult("" + response.getCode(), response.getErrorMessage(),
                            response.isSuccess() ? "success" : "fail"));
                if (response.isSuccess()) {
                    if (isApplyQuitGuardianProcess) {
                        CustomToast.showToast(appContext, R.string.ac_string_protect_resend_toast);
                    } else {
                        CustomToast.showToast(appContext, R.string.ac_string_protect_apply_toast);
                    }
                } else {
                    CustomToast.showToast(appContext, response.getErrorMessage());
                }
            });
        } else {
            CustomToast.showToast(requireContext(), R.string.ac_string_protect_operate_frequency);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When there are no arguments, the flag keeps its default of false, which selects the
        // apply wording and the "1" trace value.
        if (arguments != null) {
            isApplyQuitGuardianProcess = arguments.getBoolean(KEY_APPLY_QUIT_GUARDIAN_PROCESS, false);
        }
        AccountLogUtil.i(TAG, "onCreate isApplyQuitGuardianProcess=" + isApplyQuitGuardianProcess);
        // Scoped to the activity, so getFromId and the request share view-model state with the
        // hosting logout screen.
        mViewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);
        AcTraceManager.getInstance()
            .upload(getSourceInfo(),
                AccountLogoutTrace.exitProtectDialog(mViewModel.getFromId(),
                    isApplyQuitGuardianProcess ? "2" : "1"));
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        COUIAlertDialogBuilder builder = AcCommonDialogHelper.warningDialogBuilder(getContext(), false);
        // Cancelable is turned off here and again after the negative button is added, so only the
        // two buttons close the dialog.
        builder.setCancelable(false);
        if (isApplyQuitGuardianProcess) {
            builder.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable)
                .setMessage(R.string.ac_string_protect_sended_message)
                .setPositiveButton(R.string.ac_string_protect_resend, this);
        } else {
            builder.setTitle(R.string.ac_string_protect_apply_logout_account)
                .setMessage(R.string.ac_string_protect_need_apply_message)
                .setPositiveButton(R.string.ac_string_protect_apply_logout, this);
        }
        // The builder's show() creates and displays the dialog, and that same dialog is returned
        // to the fragment as its dialog.
        return builder.setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> {
            AcTraceManager.getInstance()
                .upload(getSourceInfo(),
                    AccountLogoutTrace.exitProtectDialogBtn(mViewModel.getFromId(),
                        isApplyQuitGuardianProcess ? "2" : "1", "1"));
            dialog.dismiss();
        }).setCancelable(false).show();
    }
}
