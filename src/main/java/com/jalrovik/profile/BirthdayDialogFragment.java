/*
 * Builds and shows the birthday-change date picker dialog: an alert dialog with save and cancel
 * buttons gets a DateChangeView, which is preset to the "birthday" argument and capped at the
 * current time. The dialog is shown before views are looked up so the layout exists. A save click
 * goes to DispatchClickListener, and any cancel finishes the host activity.
 */
package com.jalrovik.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog2.BaseUserInfoDialogFragment;
import com.jalrovik.ui.DispatchClickListener;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.heytap.usercenter.R;
import com.platform.account.userinfo.widget.DateChangeView;

/**
 * Dialog for changing birthday
 */
public class BirthdayDialogFragment extends BaseUserInfoDialogFragment {
    public androidx.appcompat.app.AlertDialog dialog;
    public DateChangeView dateView;
    public TeenageVerifyViewModel viewModel;
    public String birthday = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Scoping the ViewModel to the activity gives this dialog the same instance as other
        // fragments in that activity.
        viewModel = ViewModelProviders.of(
                requireActivity(), null
        ).get(TeenageVerifyViewModel.class);

        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
                requireActivity(), R.style.AcStyleCommonDialogDatePicker);
        dialogBuilder.setTitle(R.string.ac_string_userinfo_user_profile_modify_birthday_title);
        dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_save, null);
        dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogCancelListener(0));
        dialog = dialogBuilder.create();
        // Showing the dialog first installs its layout, so the findViewById call on the birthday
        // container can succeed.
        dialog.show();
        Bundle args = requireArguments();
        // If the argument is absent, birthday becomes null rather than the empty default.
        birthday = args.getString("birthday");
        dateView = new DateChangeView(requireActivity());
        dateView.setMaxDate(System.currentTimeMillis());
        dateView.setOldDate(birthday);
        ViewGroup viewGroup = dialog.findViewById(R.id.userinfo_select_birthday_layout);
        viewGroup.addView(dateView);
        // -1 is DialogInterface.BUTTON_POSITIVE. The builder got a null listener for it, so
        // setting the click listener directly means a save tap does not dismiss the dialog by
        // itself.
        Button saveButton = dialog.getButton(-1);
        saveButton.setOnClickListener(new DispatchClickListener(11, this));
        return dialog;
    }

    /**
     * Cancelling closes the whole screen, not just the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }
}
