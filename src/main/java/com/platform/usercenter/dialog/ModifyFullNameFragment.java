/*
 * Edits the user's real name. It loads the profile through the activity-scoped
 * SettingUserInfoViewModel and shows one or two inputs depending on whether the profile's country
 * is CN. On Save it validates the trimmed names and submits them through modifyFullName. The
 * loaded profile is stored as the first input's tag, and submitChanges reads it back, so Save
 * before loading does nothing. A "DIALOG_DISMISS" fragment result is posted on the activity's
 * fragment manager on cancel, or on dismissal after a button press, which resultPending tracks.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import javax.inject.Inject;

/**
 * 修改姓名弹框.
 */
public class ModifyFullNameFragment extends BaseUserInfoInjectDialogFragment {

    /**
     * Looked up in onCreateDialog after the dialog is shown, so it is null before then.
     */
    private NearInputView firstNameInput;

    private NearInputView lastNameInput;
    /**
     * True when the country equals "CN" in any case. It chooses the single-field layout and the
     * looser check in submitChanges.
     */
    private boolean isChineseName;
    private AlertDialog alertDialog;

    /**
     * Set by both buttons so that onDismiss posts the result. A cancel leaves it false and posts
     * through onCancel instead, so only one result is sent per close.
     */
    private boolean resultPending = false;

    /**
     * Must be injected before onCreate, which uses it to obtain the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SettingUserInfoViewModel viewModel;

    /**
     * Read once in onCreateDialog, so it must be set before the dialog is created to center the
     * window.
     */
    boolean centered;

    private void fillUserInfo(UserProfileInfo info) {
        // Returns early once the fragment is detached, because getString below needs an attached
        // context.
        if (!isAdded()) {
            return;
        }
        String userName = info.getFirstName();
        String hintFirst;
        // For example, country "cn" hides the last name and labels the first field with the
        // real-name string. "US" shows both fields, with the last name capped at 50 characters.
        isChineseName = "CN".equalsIgnoreCase(info.getCountry());
        if (isChineseName) {
            lastNameInput.setVisibility(View.GONE);
            hintFirst = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            lastNameInput.setVisibility(View.VISIBLE);
            String lastName = info.getLastName();
            // The last name is capped at 50 characters, while the first name is capped at 18 in
            // onCreateDialog.
            lastNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            hintFirst = getString(R.string.ac_userinfo_user_modify_fullname_hint_first_name);
            lastNameInput.getEditText().setText(lastName);
            lastNameInput.getEditText().setQuickDeleteDrawable(R.drawable.ac_ic_edit_text_delete);
            lastNameInput.getEditText().setDeleteDrawableVisible(true);
            lastNameInput.getEditText().updateLabelState(true);
        }
        firstNameInput.getEditText().setText(userName);
        firstNameInput.getEditText().setTopHint(hintFirst);
        firstNameInput.getEditText().requestFocus();
        firstNameInput.getEditText().setQuickDeleteDrawable(R.drawable.ac_ic_edit_text_delete);
        firstNameInput.getEditText().setDeleteDrawableVisible(true);
        firstNameInput.getEditText().updateLabelState(true);
        // The loaded profile is stored here. submitChanges uses it both as the "profile loaded"
        // flag and as the object it submits.
        firstNameInput.setTag(info);
    }

    private void onNegativeClick(DialogInterface dialogInterface, int button) {
        // Set before dismiss so that onDismiss, triggered by this dismissal, posts DIALOG_DISMISS.
        resultPending = true;
        dialogInterface.dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers Back and outside touches, which close the dialog without resultPending being set.
        requireActivity().getSupportFragmentManager().setFragmentResult("DIALOG_DISMISS", Bundle.EMPTY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyFullNameFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // Obtained from the activity's scope, so this fragment shares the view model instance with
        // other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_MultiEdit);
        builder.setTitle(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        builder.setMessage(getString(R.string.ac_userinfo_user_modify_fullname_tips));
        builder.setPositiveButton(R.string.ac_userinfo_save,
                (dialog, which) -> {
                    // Set before submitting, so the dismissal that follows a Save press posts
                    // DIALOG_DISMISS.
                    resultPending = true;
                    submitChanges();
                });
        builder.setNegativeButton(R.string.ac_userinfo_cancel,
                (dialogInterface, i) -> onNegativeClick(dialogInterface, i));
        if (centered) {
            builder.setWindowGravity(Gravity.CENTER);
        }
        // The dialog is shown here so that findViewById on it can find the input views right away.
        alertDialog = builder.show();
        firstNameInput = alertDialog.findViewById(R.id.input_first);
        lastNameInput = alertDialog.findViewById(R.id.input_last);
        // The last-name hint is set once here. The first-name hint depends on the country and is
        // set in fillUserInfo.
        lastNameInput.getEditText().setTopHint(getString(R.string.ac_userinfo_user_modify_fullname_hint_last_name));
        firstNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The fragment is the lifecycle owner. Every successful emission that carries data refills
        // both inputs through fillUserInfo.
        viewModel.getUserInfo(false).observe(this, (resource) -> handleUserExtraInfo(resource));

        return alertDialog;
    }

    /**
     * Loading states and successes with null data are ignored, and errors are only logged, so the
     * inputs stay empty and Save then does nothing.
     */
    private void handleUserExtraInfo(Resource appResource) {
        if (Resource.isSuccess(appResource.status) && null != appResource.data) {
            fillUserInfo((UserProfileInfo) appResource.data);
        } else if (Resource.isError(appResource.status)) {
            Logger2.printLog("ModifyFullNameFragment", "load mUserExtraInfo error" + appResource.code + appResource.message);
        }
    }

    /**
     * Both success and error dismiss the dialog. The toast is shown only while the fragment is
     * added, because requireContext throws otherwise.
     */
    private void handleModifyResult(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            if (isAdded()) {
                ToastUtil.showToast(requireContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
            }
            dismiss();
        } else if (Resource.isError(resource.status)) {
            if (isAdded()) {
                ToastUtil.showToast(requireContext(), resource.message);
            }
            Logger2.printLog("ModifyFullNameFragment", "load mUserExtraInfo error" + resource.code + resource.message);
            dismiss();
        }
    }

    private void submitChanges() {
        // If the profile has not loaded yet, this is null and nothing is saved.
        UserProfileInfo userProfileInfo = (UserProfileInfo) firstNameInput.getTag();
        if (userProfileInfo == null) {
            return;
        }
        // The input is trimmed, so whitespace-only input counts as empty. For example, "  "
        // becomes "" and shows the empty-name toast.
        String firstName = Preconditions.checkNotNull(firstNameInput.getEditText().getText()).toString().trim();
        String lastName = Preconditions.checkNotNull(lastNameInput.getEditText().getText()).toString().trim();
        // In CN mode only the first name is required because the last-name field is hidden. For
        // example, first "Li" with an empty last name passes here but fails in the other mode.
        if (isChineseName) {
            if (TextUtils.isEmpty(firstName)) {
                ToastUtil.showToast(requireActivity(),
                        R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        } else {
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                ToastUtil.showToast(requireActivity(),
                        R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        }
        modifyProfile(userProfileInfo, firstName, lastName);
    }

    /**
     * Sends the profile's account name with the trimmed names, and handleModifyResult handles each
     * status the call emits.
     */
    private void modifyProfile(UserProfileInfo data, String firstName, String lastName) {
        String userName = data.getAccountName();
        viewModel.modifyFullName(data, userName, firstName, lastName)
                .observe(this, resource -> handleModifyResult(resource));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (resultPending) {
            // Posted on the activity's support fragment manager, as in onCancel, so listeners must
            // register there rather than on a parent fragment.
            requireActivity().getSupportFragmentManager().setFragmentResult("DIALOG_DISMISS", Bundle.EMPTY);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Like every lifecycle override here, this reports to FragmentInjector with the tags
        // "Account", "Info", "ModifyFullNameFragment" before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyFullNameFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyFullNameFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyFullNameFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyFullNameFragment");
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyFullNameFragment");
        super.onPause();
    }


    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyFullNameFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyFullNameFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyFullNameFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyFullNameFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
