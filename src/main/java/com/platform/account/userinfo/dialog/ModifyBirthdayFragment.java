/*
 * Shows a date-picker dialog for the user's birthday and saves the picked date through the
 * activity-scoped UserInfoViewDetailModel. onCreateDialog shows the dialog, inserts a
 * DateChangeView seeded with the birthday argument, and attaches its own save handler so the
 * dialog stays open while the request runs. A successful reply is traced, announced as a change
 * from the old date to the new one, and closes the dialog. A failed reply goes to
 * updateUserBirthdayError, which either starts teenage verification or hands off to
 * updateUserBirthdayErrorExt.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.MyInfoTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.viewmodel.UserInfoViewDetailModel;
import com.platform.account.userinfo.widget.DateChangeView;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

public class ModifyBirthdayFragment extends BaseAccountUserinfoDialogFragment {
    public static final String BIRTHDAY = "birthday";
    private String mOldBirthday = "";
    private DateChangeView mDateChangeView;
    /**
     * Kept so the reply callbacks can close the dialog; calling cancel() on it reaches onCancel,
     * which finishes the activity.
     */
    private AlertDialog mBottomAlertDialog;
    private UserInfoViewDetailModel mUserInfoViewDetailModel;

    private DateChangeView dateChangeView(String curDate) {
        DateChangeView dateChangeView = new DateChangeView(requireActivity());
        // The current time is passed as the picker's maximum date, and curDate is the date it
        // starts from.
        dateChangeView.setMaxDate(System.currentTimeMillis());
        dateChangeView.setOldDate(curDate);
        return dateChangeView;
    }

    public static void showFragment(FragmentManager fragmentManager, String birthday) {
        ModifyBirthdayFragment dialogFragment = new ModifyBirthdayFragment();
        Bundle args = new Bundle();
        args.putString(BIRTHDAY, birthday);
        // The birthday goes into the arguments rather than a field, so it survives the fragment
        // being recreated; onCreateDialog reads it back under the BIRTHDAY key.
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, "ModifyBirthdayFragment");
    }

    private void updateUserBirthdayError(String curDate, AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> response) {
        // Code 1012406 leads to teenage verification only when error data is present, because that
        // data supplies the next-process token. With the same code but no error data, the reply
        // falls to updateUserBirthdayErrorExt, whose list lacks 1012406, so it ends in a toast and
        // a cancel.
        if (1012406 == response.getCode() && response.getError() != null && response.getError().getErrorData() != null) {
            // 弹出未成年人认证页面
            mUserInfoViewDetailModel
                    .openTeenageVerify(
                            requireActivity(),
                            ((AcUserBirthdayResponse.ErrorData) response.getError().getErrorData()).getNextProcessToken(),
                            getSourceInfo())
                    .observe(ModifyBirthdayFragment.this, (TeenageAuthResultData data) -> {
                        // Only a non-success verification result is handled here; on the success
                        // code the birthday dialog is left open.
                        if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(data.getCode())) {
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                CustomToast.showToast(requireActivity(), data.getMsg());
                            }
                            // 打点
                            if (TextUtils.isEmpty(data.getCode())) {
                                // When the result code is empty, the literal "error" is traced in
                                // its place.
                                AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve("error", curDate));
                            } else {
                                AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve(data.getCode(), curDate));
                            }
                            mBottomAlertDialog.cancel();
                        }
                    });
        } else {
            updateUserBirthdayErrorExt(curDate, response);
        }
    }

    private void updateUserBirthdayErrorExt(String curDate, AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> response) {
        // For these three codes the server message becomes the title of a separate alert, and the
        // birthday dialog stays open so another date can be saved. Every other code is traced,
        // shown as a toast, and closes the dialog.
        if (response.getCode() == 1012407
                || response.getCode() == 1012408
                || response.getCode() == 1012411) {
            new COUIAlertDialogBuilder(requireActivity())
                    .setTitle(response.getError().getMessage())
                    .setNeutralButton(R.string.ac_string_ui_know, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            // 打点
            AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve(response.getError().getMessage(), curDate));
            CustomToast.showToast(
                    requireActivity(),
                    response.getError().getMessage());
            mBottomAlertDialog.cancel();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Any cancel, whether from the cancel button, a back press or the cancel() calls after a
        // reply, ends the host activity.
        requireActivity().finish();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mUserInfoViewDetailModel = ViewModelProviders
                .of(requireActivity()).get(UserInfoViewDetailModel.class);

        COUIAlertDialogBuilder localAcBottomDialog = new COUIAlertDialogBuilder(
                requireActivity(),
                R.style.AcStyleCommonDialogDatePicker);
        localAcBottomDialog.setTitle(R.string.ac_string_userinfo_user_profile_modify_birthday_title);
        // A null listener here, with the real handler set after show(), stops the button from
        // dismissing the dialog by itself on a tap.
        localAcBottomDialog.setPositiveButton(R.string.ac_string_userinfo_save, null);
        localAcBottomDialog.setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dialog.cancel());
        mBottomAlertDialog = localAcBottomDialog.create();
        // The dialog is shown inside onCreateDialog because getButton and findViewById find
        // nothing until the dialog has been shown.
        mBottomAlertDialog.show();

        mOldBirthday = requireArguments().getString(BIRTHDAY);
        mDateChangeView = dateChangeView(mOldBirthday);
        ViewGroup dateLayout = mBottomAlertDialog.findViewById(R.id.userinfo_select_birthday_layout);
        dateLayout.addView(mDateChangeView);

        // 修改出生日期弹窗点击确定按钮
        mBottomAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(nv -> {
            // The date is read when the button is tapped, and curDate is captured for the trace
            // and the change notification in the callback.
            final String curDate = mDateChangeView.getCurDate();
            mUserInfoViewDetailModel.updateUserBirthdayFromServer(curDate, getSourceInfo())
                    .observe(ModifyBirthdayFragment.this, response -> {
                        if (response.isSuccess()) {
                            AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve("success", curDate));
                            UserInfoChangeNotifyUtils.notifyUserInfoChange(
                                    requireActivity(),
                                    mOldBirthday,
                                    curDate);
                            // cancel() rather than dismiss() is used so that onCancel runs and the
                            // activity finishes after a successful save.
                            mBottomAlertDialog.cancel();
                        } else {
                            updateUserBirthdayError(curDate, response);
                        }
                    });
        });
        return mBottomAlertDialog;
    }
}
