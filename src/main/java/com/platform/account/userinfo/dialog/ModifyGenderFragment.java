/*
 * Lets the user pick a gender from two radio buttons and sends a change directly to
 * AcUserInfoManager. onCreate builds a map from button id to gender code ("1" for male, "0" for
 * female) and the reverse map. onCreateDialog uses the reverse map to check the current gender,
 * then the forward map to turn a new choice into the code to send. Picking the current gender only
 * closes the dialog. A different choice triggers the update, and either reply closes the dialog,
 * which finishes the activity through onCancel.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

public class ModifyGenderFragment extends BaseAccountUserinfoDialogFragment {
    public static final String TAG = "ModifyGenderFragment";
    public static final String GENDER = "gender";
    /**
     * Maps radio button id to gender code; mBtnIds holds the reverse, from code to id.
     */
    private final ArrayMap<Integer, String>  mGenders = new ArrayMap<>(2);
    private final ArrayMap<String, Integer>  mBtnIds = new ArrayMap<>(2);
    /**
     * Fallback used when the arguments carry no gender value.
     */
    private String mOldGender = "1";
    private String mSelectSex;

    public static void showFragment(FragmentManager fragmentManager, String gender) {
        ModifyGenderFragment dialogFragment = new ModifyGenderFragment();
        Bundle args = new Bundle();
        args.putString(GENDER, gender);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        requireActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled in onCreate, which runs before onCreateDialog reads either map.
        mGenders.put(R.id.userinfo_select_gender_male, "1");
        mGenders.put(R.id.userinfo_select_gender_female, "0");
        mBtnIds.put(mGenders.get(R.id.userinfo_select_gender_male), R.id.userinfo_select_gender_male);
        mBtnIds.put(mGenders.get(R.id.userinfo_select_gender_female), R.id.userinfo_select_gender_female);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The old and selected codes start equal. For example, an argument of "0" sets both to "0"
        // and checks the female button.
        mOldGender = mSelectSex = requireArguments().getString(GENDER, mOldGender);

        AlertDialog alertDialog = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleUserinfoAlertDialogSex)
                .setTitle(R.string.ac_string_ui_activity_show_user_profile_usertab_sex)
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dialog.cancel())
                .show();

        RadioGroup group = alertDialog.findViewById(R.id.userinfo_gender_group);
        final Integer selectId = mBtnIds.get(mOldGender);
        // A code that is missing from mBtnIds leaves no button checked.
        if (selectId != null && group.findViewById(selectId) != null) {
            ((RadioButton) group.findViewById(selectId)).setChecked(true);
        }
        if (group.getParent() != null) {
            ((View) group.getParent()).setPadding(0, 0, 0, 0);
        }

        // Attached after the initial setChecked, so checking the stored gender does not itself
        // send a request.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            mSelectSex = mGenders.get(checkedId);
            if (!mOldGender.equals(mSelectSex)) {
                // ComputableLiveData runs compute on a background executor once it is observed,
                // which keeps the blocking updateUserSex call off the main thread; the observer
                // receives the result on the main thread.
                new ComputableLiveData<AcNetResponse<AcUserSexResponse, Object>>() {
                    @Override
                    protected AcNetResponse<AcUserSexResponse, Object> compute() {
                        return AcUserInfoManager.getInstance().updateUserSex(mSelectSex, getSourceInfo());
                    }
                }.getLiveData().observe(ModifyGenderFragment.this, response -> {
                    if (response.isSuccess()) {
                        UserInfoChangeNotifyUtils.notifyUserInfoChange(
                                requireActivity(), mOldGender, mSelectSex);
                    } else {
                        CustomToast.showToast(requireActivity(), response.getError().getMessage());
                    }
                    // Closes on success and failure alike; on failure the server message has
                    // already been shown as a toast.
                    alertDialog.cancel();
                });
            } else {
                alertDialog.cancel();
            }
        });

        return alertDialog;
    }
}
