/*
 * Shows a dialog with one text input for editing the user's nickname. The input is filled from the
 * activity-scoped SettingUserInfoViewModel, and on save a NickNameBean goes back through the same
 * view model. onCreate gets the view model; onCreateDialog builds and shows the dialog, finds the
 * input, caps its length and starts observing user info. Each successful user-info result fills
 * the input and stores the loaded UserProfileInfo as the input's tag. saveNickName depends on that
 * tag, so pressing save before any successful load posts nothing. The remaining lifecycle
 * overrides report the callback to FragmentInjector and then delegate to the superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.regex.Pattern;
import javax.inject.Inject;

public class ModifyNickNameFragment extends BaseUserInfoInjectDialogFragment {

    /**
     * Read in onCreate to get the activity-scoped view model, so it must already be injected by
     * the time onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * 是否使用短提示文案
     */
    boolean shortHint;
    /**
     * When true, the dialog window is centered; when false, the builder's own gravity is left
     * unchanged.
     */
    boolean centerWindow;
    /**
     * Scoped to the activity, not this fragment, so it is the same SettingUserInfoViewModel
     * instance that other fragments of the same activity obtain.
     */
    private SettingUserInfoViewModel viewModel;
    /**
     * Null until onCreateDialog runs; its tag carries the UserProfileInfo from the last successful
     * load, which saveNickName reads.
     */
    private NearInputView inputView;

    private AlertDialog dialog;

    /**
     * On a null or empty name it shows a toast, refocuses the input and returns false; otherwise
     * it hides the keyboard before returning true, so the keyboard is already hidden even if a
     * later check in saveNickName rejects the name.
     */
    private boolean checkNotEmpty(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_account);
            inputView.requestFocus();
            return false;
        }
        KeyboardUtil.hideKeyboard(inputView);
        return true;
    }

    /**
     * 昵称不能是1到12位的纯数字
     */
    private boolean checkNotPureNumber(String name) {
        // Anchored at both ends, so it matches only a whole string of 1 to 12 ASCII digits:
        // "123456" is rejected, while "1234567890123" (13 digits) and "12a" pass. The pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile("^[0-9]{1,12}$");
        // A null name counts as valid here; saveNickName has already screened out empty names
        // through checkNotEmpty.
        if (name != null && p.matcher(name).find()) {
            inputView.requestFocus();
            ToastUtil.showToast(requireActivity(), R.string.ac_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }

    private String getHintText() {
        // Without shortHint the long hint is used; with it, zh-TW and zh-CN (compared
        // case-insensitively) get one short text and every other language gets the second short
        // text.
        if (shortHint) {
            String lanaguage = FoldUtils.getLanguage();
            if ("zh-TW".equalsIgnoreCase(lanaguage) || "zh-CN".equalsIgnoreCase(lanaguage)) {
                return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short);
            }
            return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short1);
        }
        return getString(R.string.ac_userinfo_user_profile_modify_account_hint);
    }

    /**
     * Runs on each emission of the user-info data: a success with data overwrites whatever is in
     * the input, and an error is only logged. Any other status leaves the input untouched.
     */
    private void handleUserInfo(Resource<UserProfileInfo> res) {
        if (Resource.isSuccess(res.status) && res.data != null) {
            String userName = res.data.getUserName();
            // The tag is what saveNickName later casts back to UserProfileInfo to get the original
            // name and build the bean.
            inputView.setTag(res.data);
            inputView.getEditText().setText(userName);
            inputView.requestFocus();
            inputView.getEditText().setQuickDeleteDrawable(R.drawable.ac_ic_edit_text_delete);
            inputView.getEditText().setDeleteDrawableVisible(true);
            inputView.getEditText().updateLabelState(true);
        } else if (Resource.isError(res.status)) {
            Logger2.error("ModifyNickNameFragment","load mUserExtraInfo error" + res.message + res.code);
        }
    }


    /**
     * 保存昵称
     */
    private void saveNickName() {
        // A null tag means no successful user-info result has arrived yet, so save returns without
        // a toast or a post.
        Object tag = inputView.getTag();
        if (tag == null) {
            return;
        }
        UserProfileInfo userInfo = (UserProfileInfo) tag;
        String originName = userInfo.getUserName();
        String newName = Preconditions.checkNotNull(inputView.getEditText().getText()).toString();
        // Checks run in order: empty, then pure digits, then unchanged. For example, original
        // "Tom" with new "Tom" posts nothing, and "12345" shows the digits toast and posts
        // nothing.
        if (checkNotEmpty(newName)) {
            if (!checkNotPureNumber(newName)) {
                return;
            }
            // TextUtils.equals also accepts a null original name, so a profile without a name
            // still posts any non-empty new name.
            if (!TextUtils.equals(originName, newName)) {
                viewModel.postNickName(new NickNameBean(userInfo, originName, newName));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyNickNameFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Needs viewModelFactory injected by this point; onCreateDialog relies on viewModel being
        // set here.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_SingleEdit);
        builder.setTitle(R.string.ac_userinfo_user_setting_nickname_unset2);
        builder.setMessage(getHintText());
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> saveNickName());
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // Only when centerWindow is set; otherwise the window gravity stays as the builder and
        // style define it.
        if (centerWindow) {
            builder.setWindowGravity(Gravity.CENTER);
        }
        // The dialog is shown here, not left to DialogFragment, so that its content views exist
        // for the findViewById call below.
        dialog = builder.show();
        inputView = dialog.findViewById(R.id.ac_nx_input);
        // setFilters replaces any filters already on the field; typed or pasted text beyond 18
        // characters is cut off.
        inputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // Observed with this fragment as owner, so the observer is removed when this dialog is
        // destroyed.
        viewModel.getUserInfo(false).observe(this, this::handleUserInfo);
        // Asks for the soft keyboard to be visible when the dialog window gets focus; the window
        // can be null, hence the check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        }
        return dialog;
    }


    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyNickNameFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyNickNameFragment");
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyNickNameFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyNickNameFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyNickNameFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyNickNameFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyNickNameFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyNickNameFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyNickNameFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
