/*
 * Screen for changing the account login password: the user types the old password and then the new
 * one twice, and the save button is enabled only while all three fields hold text. Each field has
 * its own PasswordWatcher, which calls updateSubmitEnabled after every edit. On save, the two new
 * entries are compared first. A mismatch shows an error under the confirm field. A match opens a
 * bottom dialog whose chosen item decides whether other devices are logged out, and submitPassword
 * then sends the request through the view model and reacts to the LiveData it returns. The
 * forget-password link asks the account module for a URL and opens it in a web view.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.button.ButtonStateHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.constant.CommonConstants;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.ui.AcBaseBizActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.module.AccountModule;

import com.jalrovik.util.KeyboardUtil;

import com.jalrovik.log.Logger;

import com.jalrovik.utils.WindowFlagUtil;

import com.jalrovik.statistics.StatisticsHelper;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import com.jalrovik.ui2.ToastUtils;

import java.util.Collections;
import java.util.HashMap;

/**
 * 修改本地用户口令界面
 */
@Route(name = "修改密码", path = "/user_info/modify/password")
public class AcModifyPasswordActivity extends AcBaseBizActivity implements View.OnClickListener {

    public TextView passwordTipsView;

    public COUIButton saveButton;

    public COUICardSingleInputView confirmPasswordInput;

    public COUICardSingleInputView newPasswordInput;

    public COUICardSingleInputView oldPasswordInput;

    public SettingUserInfoViewModel viewModel;

    /**
     * Keeps its default false when AppInfoUtil throws in onCreate.
     */
    public boolean isOversea;

    /**
     * Wraps the save button; onConfigurationChanged passes new configurations to it and onDestroy
     * releases it.
     */
    public ButtonStateHelper adaptHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_password);


        oldPasswordInput = findViewById(R.id.old_password);
        COUIEditText couiEditText = oldPasswordInput.getEditText();
        couiEditText.addTextChangedListener(new PasswordWatcher(this));
        // Posted with a 300 ms delay instead of being called directly, so the keyboard request
        // runs after onCreate has returned and the field is on screen.
        couiEditText.postDelayed(() -> KeyboardUtil.showSoftInput(couiEditText), 300L);

        newPasswordInput = findViewById(R.id.new_password);
        newPasswordInput.getEditText().addTextChangedListener(new PasswordWatcher(this));
        COUICardListSelectedItemLayout item = newPasswordInput.findViewById(R.id.single_card);
        item.setPositionInGroup(1);

        confirmPasswordInput = findViewById(R.id.confirm_password);
        confirmPasswordInput.getEditText().addTextChangedListener(new PasswordWatcher(this));
        // Error display on the confirm field stays off until onClick finds a mismatch and turns it
        // on.
        confirmPasswordInput.setEnableError(false);
        COUICardListSelectedItemLayout confirmItem = confirmPasswordInput.findViewById(R.id.single_card);
        confirmItem.setPositionInGroup(3);

        //forgetPwd
        TextView forgetPassword = findViewById(R.id.forget_password);
        NearTextViewCompatUtil.setPressRippleDrawable(forgetPassword);
        forgetPassword.setOnClickListener(this);

        saveButton = findViewById(R.id.modify_password_btn);
        saveButton.setOnClickListener(this);
        adaptHelper = new ButtonStateHelper(saveButton, 0);
        passwordTipsView = findViewById(R.id.password_tips);
        viewModel = ViewModelProviders.of(this, null).get(SettingUserInfoViewModel.class);
        // A failing oversea check is only logged, so the page still opens with isOversea false.
        try {
            isOversea = AppInfoUtil.isOverseaOp(this);
            Logger.info("AcModifyPasswordActivity", "mIsOverseaOp =" + isOversea);
        } catch (Exception e) {
            Logger.error("AcModifyPasswordActivity", e.getMessage());
        }
        if (isOversea) {
            passwordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        } else {
            passwordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        }
        // The capacity of 4 matches the four keys, and the map is wrapped read-only before upload.
        // This view event is sent on every onCreate, so a recreated activity reports it again.
        HashMap<String, String> logmap = new HashMap<>(4);
        logmap.put("log_tag", "safe_center");
        logmap.put("event_id", "change_password");
        logmap.put("type", "view");
        logmap.put("event_result", "empty");
        StatisticsHelper.upload(Collections.unmodifiableMap(logmap));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The secure flag is cleared while the page is paused; onResume hands the window back to
        // WindowFlagUtil every time the page returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        WindowFlagUtil.apply(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adaptHelper.release();
    }

    /**
     * 用于在输入完旧密码和两次新密码后检查是否可以启用保存按钮
     */
    public static void updateSubmitEnabled(final AcModifyPasswordActivity activity) {
        String oldPwd = activity.oldPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        String newPwd = activity.newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        String confirmPwd = activity.confirmPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        // All three fields must be non-empty, for example "old1", "new1" and "" gives false.
        // Matching and password format are not checked here; onClick compares the two new entries
        // only when save is pressed.
        boolean isEnable = !TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd);
        activity.saveButton.setEnabled(isEnable);
    }

    /**
     * 忘记密码与保存按钮点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forget_password) {
            HashMap<String, String> logmap = new HashMap<>(4);
            logmap.put("log_tag", "safe_center");
            logmap.put("event_id", "change_password_forget_btn");
            logmap.put("type", "click");
            logmap.put("event_result", "page");
            StatisticsHelper.upload(Collections.unmodifiableMap(logmap));

            // The URL arrives asynchronously and the observer is tied to this activity's
            // lifecycle. Each click adds another observer.
            LiveData<String> urlData = AccountModule.Holder.INSTANCE.queryUrl(getSourceInfo(), CommonConstants.FIND_PD);
            urlData.observe(this, url -> {
                // A null or empty URL opens nothing and gives the user no feedback.
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView(this, url, null);
                }
            });
        } else if (id == R.id.modify_password_btn) {
            // The keyboard is hidden before either the error text or the dialog appears.
            KeyboardUtil.hideKeyboard(this);

            HashMap<String, String> logmap = new HashMap<>(4);
            logmap.put("log_tag", "safe_center");
            logmap.put("event_id", "save_password_btn");
            logmap.put("type", "click");
            logmap.put("event_result", "page");
            StatisticsHelper.upload(Collections.unmodifiableMap(logmap));
            // TextUtils.equals compares content and accepts null. For example, "abc123" and
            // "abc124" take the error branch, and no dialog or request follows.
            if (!TextUtils.equals(newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText(),
                    confirmPasswordInput.getEditText().getCouiEditTexttNoEllipsisText())) {
                confirmPasswordInput.setEnableError(true);
                // 显示两次输入密码不一致的错误提示
                COUICardSingleInputView inputView = confirmPasswordInput;
                String errorText = getString(R.string.ac_string_userinfo_activity_local_pwd_same_error);
                boolean empty = TextUtils.isEmpty(errorText);
                TextView errorView = inputView.getErrorView();
                // An empty error string clears the error state and sets empty text. A non-empty
                // one sets the error state and makes the error view visible.
                if (empty) {
                    inputView.getEditText().setErrorState(false);
                } else {
                    inputView.getEditText().setErrorState(true);
                    // This is true here, because setEnableError(true) was called just above.
                    if (inputView.isEnableError()) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
                errorView.setText(errorText);
            } else {
                HashMap<String, String> logmap2 = new HashMap<>(4);
                logmap2.put("log_tag", "safe_center");
                logmap2.put("event_id", "select_login_status_dialog");
                logmap2.put("type", "view");
                logmap2.put("event_result", "empty");
                StatisticsHelper.upload(Collections.unmodifiableMap(logmap2));
                // The item index decides the flag: item 0 of the dialog array passes true, and any
                // other item passes false. The dialog is dismissed before the request starts.
                DialogInterface.OnClickListener buttonListener = (dialog, which) -> {
                    dialog.dismiss();
                    submitPassword(which == 0);
                };
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom);
                builder.setTitle(R.string.ac_string_dialog_logout_other_devices_title);
                builder.setMessage(R.string.ac_string_dialog_logout_other_devices_message);

                builder.setItems(R.array.ac_update_password_list_dialog_array, buttonListener);
                builder.show();
            }

        }
    }

    /**
     * Sends the old and new password; logoutOthers picks whether the other devices are logged out.
     * On success the success page opens and this page closes, otherwise the server message is shown.
     */
    public void submitPassword(boolean logoutOthers) {
        String oldPwd = oldPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        String newPwd = newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        // Disabled while the request is pending so a second tap cannot send it again. It is
        // re-enabled when any response arrives, success or failure.
        saveButton.setEnabled(false);
        viewModel.updateUserLoginPasswordByOldPwd(oldPwd, newPwd, logoutOthers ? "1" : "0",
                getSourceInfo().getPackageName()).observe(this, response -> {
            saveButton.setEnabled(true);
            if (response != null && response.isSuccess()) {
                Intent intent = new Intent(this, AcModifySuccessActivity.class);
                // Tells the success page which choice was made in the dialog.
                intent.putExtra("KEY_SHOW_MESSAGE", logoutOthers);
                startActivity(intent);
                finish();
            } else {
                // A null response or an empty message falls back to the no-connection text.
                String message = response == null ? null : response.message;
                ToastUtils.showToast(this, TextUtils.isEmpty(message)
                        ? getString(R.string.ac_network_status_tips_no_connect) : message);
            }
        });
    }

    /** Re-checks the save button whenever one of the three password fields changes. */
    public static final class PasswordWatcher implements TextWatcher {
        /**
         * The watcher is static and holds the activity explicitly, and each of the three fields
         * gets its own instance.
         */
        private final AcModifyPasswordActivity activity;

        public PasswordWatcher(AcModifyPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text matters, so the two other callbacks stay empty.
            updateSubmitEnabled(activity);
        }
    }
}
