package com.platform.usercenter.ui.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView;
import com.jalrovik.resource.Resource;
import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

/**
 * 设置新密码页面：nav_setting_pwd 的起始页，用锁屏密码验证得到的 processToken 与 passKey 设置新的登录密码
 */
public class ModifyPwdFragment extends BaseUserInfoInjectFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private SettingUserInfoViewModel viewModel;
    private NearCardSingleInputView newPwdInput;
    private NearCardSingleInputView repeatPwdInput;
    private View saveButton;
    private String processToken = "";
    private String passKey = "";

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyPwdFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyPwdFragment", getArguments());
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            processToken = args.getString("processToken", "");
            passKey = args.getString("passKey", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyPwdFragment");
        return inflater.inflate(R.layout.fragment_modify_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyPwdFragment");
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_activity_set_loginpwd_title);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());

        newPwdInput = view.findViewById(R.id.input_new_pwd);
        repeatPwdInput = view.findViewById(R.id.input_repeat_pwd);
        saveButton = view.findViewById(R.id.modify_password_btn);
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(!TextUtils.isEmpty(newPwd()) && !TextUtils.isEmpty(repeatPwd()));
            }
        };
        newPwdInput.getEditText().addTextChangedListener(watcher);
        repeatPwdInput.getEditText().addTextChangedListener(watcher);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> onSaveClick());
    }

    private String newPwd() {
        return newPwdInput.getEditText().getText().toString();
    }

    private String repeatPwd() {
        return repeatPwdInput.getEditText().getText().toString();
    }

    /**
     * 两次输入一致时询问是否退出其他设备，再提交新密码
     */
    private void onSaveClick() {
        KeyboardUtil.hideKeyboard(requireActivity());
        if (!TextUtils.equals(newPwd(), repeatPwd())) {
            ToastUtil.showToast(requireContext(), R.string.ac_userinfo_activity_local_pwd_same_error);
            return;
        }
        new NearAlertDialogBuilder(requireContext())
                .setTitle(R.string.ac_string_dialog_logout_other_devices_title)
                .setItems(R.array.ac_update_password_list_dialog_array, (dialog, which) -> {
                    dialog.dismiss();
                    submitPassword(which == 0);
                })
                .show();
    }

    /**
     * 保留其他设备登录时为找回密码场景（VIA_RESET_PASSWORD_REFRESH_TOKEN），成功页据此隐藏“其他设备已退出”提示
     */
    private void submitPassword(boolean logoutOthers) {
        viewModel.modifyPwdScene = logoutOthers ? "" : "VIA_RESET_PASSWORD_REFRESH_TOKEN";
        saveButton.setEnabled(false);
        viewModel.modifyUserData(newPwd(), processToken, passKey, logoutOthers ? "1" : "0")
                .observe(getViewLifecycleOwner(), resource -> {
                    if (Resource.isSuccess(resource.status)) {
                        NavHostFragment.findNavController(this)
                                .navigate(R.id.action_modifyPwdFragment_to_modifySuccessFragment);
                    } else if (Resource.isError(resource.status)) {
                        saveButton.setEnabled(true);
                        ToastUtil.showToast(requireContext(), TextUtils.isEmpty(resource.message)
                                ? getString(R.string.ac_network_status_tips_no_connect) : resource.message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyPwdFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyPwdFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyPwdFragment");
        super.onStop();
    }
}
