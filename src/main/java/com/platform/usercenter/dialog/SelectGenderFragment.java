/*
 * Shows a two-choice gender dialog with male and female radio buttons, which the code keeps
 * mutually exclusive itself. selectedGenderRes holds the string resource id of the current choice,
 * and confirm posts that id through postCode on the activity-scoped SettingUserInfoViewModel. The
 * initial choice comes from the navigation argument: it is female only if it equals the localized
 * female label, and male otherwise. Both a click on a row and a check change on a button update
 * the choice. The lifecycle overrides report each callback to FragmentInjector before calling the
 * superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import javax.inject.Inject;

/**
 * 选择性别
 */
public class SelectGenderFragment extends BaseUserInfoInjectDialogFragment implements View.OnClickListener {
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Forces a centered window; when false, the window is still centered if either FoldScreenUtils
     * magic-window check is true.
     */
    boolean centerWindow;

    private SettingUserInfoViewModel viewModel;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private NearAlertDialogBuilder dialogBuilder;
    private AlertDialog alertDialog;
    /**
     * Holds a string resource id, not display text. onCreateDialog sets it to the male or female
     * id before returning, so confirm always posts one of the two.
     */
    private int selectedGenderRes;

    /**
     * Handles taps on the row layouts. When setChecked changes a button's state, it also fires
     * that button's check listener, which writes the same selection again.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.userinfo_select_gender_male_layout) {
            selectedGenderRes = R.string.ac_userinfo_activity_user_profile_usertab_male;
            maleButton.setChecked(true);
            femaleButton.setChecked(false);
        } else if (view.getId() == R.id.userinfo_select_gender_female_layout) {
            selectedGenderRes = R.string.ac_userinfo_activity_user_profile_usertab_female;
            femaleButton.setChecked(true);
            maleButton.setChecked(false);
        }
    }

    /**
     * Acts only when the button becomes checked. When the female side unchecks this button, the
     * call with false does nothing, so the two listeners don't bounce back and forth.
     */
    private void onMaleChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedGenderRes = R.string.ac_userinfo_activity_user_profile_usertab_male;
            femaleButton.setChecked(false);
        }
    }

    private void onFemaleChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedGenderRes = R.string.ac_userinfo_activity_user_profile_usertab_female;
            maleButton.setChecked(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SelectGenderFragment", getArguments());
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The argument holds display text, so it is compared with the female label in the current
        // locale.
        String currentGender = SelectGenderFragmentArgs.fromBundle(requireArguments()).getGender();
        int femaleRes = R.string.ac_userinfo_activity_user_profile_usertab_female;
        String femaleText = getString(femaleRes);

        dialogBuilder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_Sex);
        dialogBuilder.setTitle(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        // Posts the resource id chosen at click time, not a localized string.
        dialogBuilder.setPositiveButton(R.string.ac_userinfo_confirm, (dialog, which) -> viewModel.postCode(selectedGenderRes));
        dialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        if (!FoldScreenUtils.isMagicWindows(requireContext())
                && !FoldScreenUtils.isMagicWindowsOS13(requireActivity())
                && !centerWindow) {
            dialogBuilder.setWindowGravity(AcScreenUtils.getBottomAlertDialogWindowGravity(requireContext(), null));
        } else {
            dialogBuilder.setWindowGravity(Gravity.CENTER);
        }
        // Shown first so that the radio buttons and row layouts can be found in the dialog.
        alertDialog = dialogBuilder.show();
        maleButton = alertDialog.findViewById(R.id.userinfo_select_gender_male);
        femaleButton = alertDialog.findViewById(R.id.userinfo_select_gender_female);
        // Listeners are attached before the initial choice is checked, so that initial setChecked
        // also passes through them.
        maleButton.setOnCheckedChangeListener(this::onMaleChecked);
        femaleButton.setOnCheckedChangeListener(this::onFemaleChecked);

        // For example, an argument equal to getString(femaleRes) selects female; an empty string
        // or any other text selects male.
        if (currentGender.equals(femaleText)) {
            selectedGenderRes = femaleRes;
            femaleButton.setChecked(true);
        } else {
            selectedGenderRes = R.string.ac_userinfo_activity_user_profile_usertab_male;
            maleButton.setChecked(true);
        }
        // Row clicks are routed to onClick, so tapping anywhere on a row changes the choice, not
        // only tapping the radio button.
        alertDialog.findViewById(R.id.userinfo_select_gender_male_layout).setOnClickListener(this);
        alertDialog.findViewById(R.id.userinfo_select_gender_female_layout).setOnClickListener(this);
        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SelectGenderFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SelectGenderFragment");
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SelectGenderFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SelectGenderFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SelectGenderFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SelectGenderFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SelectGenderFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SelectGenderFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SelectGenderFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
