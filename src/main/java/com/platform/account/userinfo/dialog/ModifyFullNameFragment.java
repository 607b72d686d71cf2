/*
 * Edits the user's name in a dialog with one or two input fields and saves it through the
 * activity-scoped ModifyFullNameViewModel. onCreate gets the model; onCreateDialog shows the
 * dialog, finds both inputs and observes the locally stored user info, and initData fills the
 * fields once that info arrives. The stored country decides the layout: "CN" shows only the first
 * field, and any other country shows both. Tapping save runs setFullName, which checks for empty
 * input before sending. Any server reply then closes the dialog, which finishes the activity.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.viewmodel.ModifyFullNameViewModel;

public class ModifyFullNameFragment extends BaseAccountUserinfoDialogFragment {
    public static final String TAG = "ModifyFullNameFragment";
    private static final String CHINA = "CN";

    private COUIInputView mFirstName;
    private COUIInputView mLastName;
    private ModifyFullNameViewModel mModifyFullNameViewModel;

    /**
     * Set in initData from the stored country and false until the user info arrives, so a save
     * made before that requires both fields.
     */
    private boolean isChinese;
    private AlertDialog mAlertDialog;

    private void initData(AcUserInfo userinfo) {
        // The observer can fire after the fragment is detached, and getString would then throw.
        if (!isAdded()) {
            return;
        }

        String firstName = userinfo.getFirstName();
        String hintString;
        // The country match ignores case, so "cn" and "CN" both hide the last-name field and use
        // the single real-name hint.
        if (isChinese = (CHINA.equalsIgnoreCase(userinfo.getCountry()))) {
            mLastName.setVisibility(View.GONE);
            hintString = getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            mLastName.setVisibility(View.VISIBLE);
            String lastName = userinfo.getLastName();
            // Only the second field gets its 50-character limit here; the first field's
            // 18-character limit is set in onCreateDialog.
            mLastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            hintString = getString(R.string.ac_string_userinfo_user_modify_fullname_hint_first_name);
            mLastName.getEditText().setText(lastName);
            mLastName.getEditText().setFastDeletable(true);
            mLastName.getEditText().J(true);
        }
        mFirstName.getEditText().setText(firstName);
        mFirstName.getEditText().setTopHint(hintString);
        mFirstName.getEditText().requestFocus();
        mFirstName.getEditText().setFastDeletable(true);
        mFirstName.getEditText().J(true);
    }

    private void setFullName() {
        String firstName = mFirstName.getEditText().getText().toString().trim();
        // Text from the second input is sent as the middleName argument; it is read and sent even
        // when that input is hidden.
        String middleName = mLastName.getEditText().getText().toString().trim();
        // Non-CN users need both fields non-empty after trimming, and CN users only the first. For
        // example, a first name of three spaces trims to empty, so the error toast is shown and
        // nothing is sent.
        if (!isChinese
                && (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(middleName))) {
            CustomToast.showToast(requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
            return;
        } else if (isChinese && TextUtils.isEmpty(firstName)) {
            CustomToast.showToast(requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
            return;
        }
        updateUserFullNameFromServer(firstName, middleName);
    }

    private void updateUserFullNameFromServer(String firstName, String middleName) {
        mModifyFullNameViewModel.updateUserFullNameFromServer(firstName, middleName,
                getSourceInfo()).observe(ModifyFullNameFragment.this, (AcNetResponse response) -> {
            if (response.isSuccess()) {
                CustomToast.showToast(requireContext(),
                        R.string.ac_string_userinfo_tips_user_modify_profile_success);
            } else {
                CustomToast.showToast(requireContext(),
                        response.getError().getMessage());
                AccountLogUtil.i(TAG,
                        "load mUserExtraInfo error"
                                + response.getCode()
                                + response.getError().getMessage());
            }
            // The dialog closes after both success and failure, and through onCancel the activity
            // finishes, so a failed save cannot be retried from this dialog.
            mAlertDialog.cancel();
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        requireActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is fetched in onCreate, before onCreateDialog observes its query.
        mModifyFullNameViewModel = ViewModelProviders.of(requireActivity()).get(ModifyFullNameViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity(),
                R.style.AcStyleUserinfoAlertDialogMultiEdit);
        builder.setTitle(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        builder.setMessage(getString(R.string.ac_string_userinfo_user_modify_fullname_tips));
        // A null listener keeps the positive button from auto-dismissing; the setFullName handler
        // is attached after show().
        builder.setPositiveButton(R.string.ac_string_userinfo_save, null);
        builder.setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dialog.cancel());
        mAlertDialog = builder.show();

        mFirstName = mAlertDialog.findViewById(R.id.input_first);
        mLastName = mAlertDialog.findViewById(R.id.input_last);
        // The last-name hint is set here for both layouts, because initData only sets the first
        // field's hint.
        mLastName.getEditText().setTopHint(getString(R.string.ac_string_userinfo_user_modify_fullname_hint_last_name));
        mFirstName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        mModifyFullNameViewModel.queryLocalUserInfo().observe(ModifyFullNameFragment.this, userInfo -> {
            if (userInfo != null) {
                initData(userInfo);
            } else {
                AccountLogUtil.i(TAG, "load mUserExtraInfo error is null");
            }
        });

        // 修改名字弹窗点击确定按钮
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(nv -> setFullName());
        return mAlertDialog;
    }
}
