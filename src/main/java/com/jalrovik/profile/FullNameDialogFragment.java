/*
 * Shows a two-field dialog for editing a full name, with a tips message, a first-name field capped
 * at 18 characters and a last-name field with its own top hint. After the dialog is shown, a
 * user-detail task's live data is observed with this fragment as lifecycle owner, and its results
 * go to a ResultDispatcher2. The Save button is routed to an ActionClickListener, and cancelling
 * finishes the host activity.
 */
package com.jalrovik.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog2.BaseUserInfoDialogFragment;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.jalrovik.userinfo.UserInfoDetailTask;
import com.heytap.usercenter.R;

public class FullNameDialogFragment extends BaseUserInfoDialogFragment {
    public androidx.appcompat.app.AlertDialog dialog;

    public COUIInputView firstNameInput;

    public COUIInputView lastNameInput;

    public TeenageVerifyViewModel viewModel;

    public boolean submitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, which precedes onCreateDialog, and is scoped to the activity, so
        // the same instance is shared with the activity and with other fragments that request this
        // type.
        viewModel = ViewModelProviders.of(
                requireActivity(), null
        ).get(TeenageVerifyViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity(),
                R.style.AcStyleUserinfoAlertDialogMultiEdit);
        dialogBuilder.setTitle(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        String message = getString(R.string.ac_string_userinfo_user_modify_fullname_tips);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_save, null);
        dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogCancelListener(1));
        // show() is used instead of create() because the input views and buttons looked up below
        // exist only once the dialog is shown.
        dialog = dialogBuilder.show();
        firstNameInput = dialog.findViewById(R.id.input_first);
        lastNameInput = dialog.findViewById(R.id.input_last);
        lastNameInput.getEditText().setTopHint(
                getString(R.string.ac_string_userinfo_user_modify_fullname_hint_last_name)
        );
        firstNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        new UserInfoDetailTask(sourceInfo).getLiveData()
                .observe(
                        this, new ResultDispatcher2(26, this)
                );
        // Replacing the positive button's listener after show stops the dialog from dismissing
        // itself on Save and leaves that to the listener.
        Button saveButton = dialog.getButton(-1);
        saveButton.setOnClickListener(new ActionClickListener(12, this));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }
}
