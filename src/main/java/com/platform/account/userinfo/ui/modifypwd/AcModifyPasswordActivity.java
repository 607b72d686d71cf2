/*
 * Lets the user change a password. Three card inputs collect the old password, the new one and its
 * confirmation, and each gets a text watcher built around this activity. The static
 * updateSubmitEnabled turns the save button on only when all three hold text. Tapping save
 * compares the new password with its confirmation: a mismatch shows an inline error, and a match
 * opens a bottom dialog with a list of choices. The forget-password link hands the caller's
 * package name and a LiveData that starts in the loading state to an executor task. The window's
 * secure setting is applied on each resume and cleared on each pause.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.m_2;
import androidx.biometric.g_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.button.ButtonStateHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.edittext.COUIInputView;
import com.heytap.usercenter.R;
import com.platform.account.base.basic.Resource;
import com.platform.account.support.ui.AcBaseBizActivity;

import com.jalrovik.executor.AppExecutors;

import dialog.BottomDialogBuilder;

import helper.PageHelper;

import keyboard.KeyboardHelper;

import com.jalrovik.log.Logger;

import secure.SecureWindowHelper;

import com.jalrovik.statistics.StatisticsHelper;

import ui.ViewDecorator;

import utils.PackageUtils;

import viewmodel.ModifyPasswordViewModel;

import watcher.ConfirmPasswordWatcher;
import watcher.NewPasswordWatcher;
import watcher.OldPasswordWatcher;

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

    public ModifyPasswordViewModel viewModel;

    /**
     * Stays false when the region lookup in onCreate throws, because the exception is only logged.
     */
    public boolean isOversea;

    /**
     * Created in onCreate for the save button; it receives every configuration change and is
     * released in onDestroy.
     */
    public ButtonStateHelper adaptHelper;

    public PageHelper helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_password);


        oldPasswordInput = findViewById(R.id.old_password);
        COUIEditText couiEditText = oldPasswordInput.getEditText();
        couiEditText.addTextChangedListener(new OldPasswordWatcher(this));
        // Posts a task bound to the old-password field to run 300 ms later on that field's queue,
        // rather than running it during onCreate.
        couiEditText.postDelayed(new androidx.appcompat.app.h_2(9, couiEditText), 300L);

        newPasswordInput = findViewById(R.id.new_password);
        newPasswordInput.getEditText().addTextChangedListener(new NewPasswordWatcher(this));
        COUICardListSelectedItemLayout item = newPasswordInput.findViewById(R.id.single_card);
        // Places this card at position 1 in its group; the confirmation card below is given
        // position 3.
        item.setPositionInGroup(1);

        confirmPasswordInput = findViewById(R.id.confirm_password);
        confirmPasswordInput.getEditText().addTextChangedListener(new ConfirmPasswordWatcher(this));
        // Errors stay off while the user types; onClick turns them on only when the two new
        // passwords differ.
        confirmPasswordInput.setEnableError(false);
        COUICardListSelectedItemLayout confirmItem = confirmPasswordInput.findViewById(R.id.single_card);
        confirmItem.setPositionInGroup(3);

        //forgetPwd
        TextView forgetPassword = findViewById(R.id.forget_password);
        ViewDecorator.decorate(forgetPassword);
        forgetPassword.setOnClickListener(this);

        saveButton = findViewById(R.id.modify_password_btn);
        saveButton.setOnClickListener(this);
        adaptHelper = new ButtonStateHelper(saveButton, 0);
        passwordTipsView = findViewById(R.id.password_tips);
        // A null factory means the default factory builds ModifyPasswordViewModel, and the
        // instance is scoped to this activity across configuration changes.
        viewModel = ViewModelProviders.of(this, null).get(ModifyPasswordViewModel.class);
        try {
            isOversea = PackageUtils.isOverseaOp(this);
            Logger.info("AcModifyPasswordActivity", "mIsOverseaOp =" + isOversea);
        } catch (Exception e) {
            Logger.error("AcModifyPasswordActivity", e.getMessage());
        }
        if (isOversea) {
            passwordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        } else {
            passwordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        }
        // Built on every onCreate, so a recreated activity records the page-view event again.
        HashMap logmap = m_2.j(4, "log_tag", "safe_center", "event_id", "change_password");
        logmap.put("type", "view");
        android.support.v4.media.a_2.q(logmap, "event_result", "empty", logmap);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // FLAG_SECURE is cleared on every pause, and onResume reapplies SecureWindowHelper, so
        // these two callbacks must stay paired.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SecureWindowHelper.apply(this);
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
        // Only emptiness is checked, not length or equality. For example, old "a", new "b" and
        // confirm "" leaves the button disabled. Three non-empty values enable it even when new
        // and confirm differ, and onClick catches that case.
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
            HashMap logmap = m_2.j(4, "log_tag", "safe_center", "event_id", "change_password_forget_btn");
            logmap.put("type", "click");
            logmap.put("event_result", "page");
            // unmodifiableMap hands the uploader a read-only view of the event map.
            StatisticsHelper.upload(Collections.unmodifiableMap(logmap));

            g_2 observer = new g_2(11, this);
            String packageName = getSourceInfo().getPackageName();
            // The value is set to loading before the task receives the LiveData, so loading is its
            // first value. The task also gets the package name from getSourceInfo.
            MutableLiveData liveData = new MutableLiveData<>();
            liveData.setValue(Resource.loading(null));
            ((AppExecutors.Holder) null).instance.executor.execute(
                    new com.heytap.mspsdk.core.crash.a_2(packageName, 9, liveData));
            liveData.e(this, observer);
        } else if (id == R.id.modify_password_btn) {
            // The keyboard is hidden first, so it is down whichever branch follows.
            KeyboardHelper.hideKeyboard(this);

            HashMap<String, String> logmap = new HashMap<>(4);
            logmap.put("log_tag", "safe_center");
            logmap.put("event_id", "save_password_btn");
            logmap.put("type", "click");
            android.support.v4.media.a_2.q(logmap, "event_result", "page", logmap);
            // Only the new and confirmation fields are compared, and the old password plays no
            // part. TextUtils.equals also treats two nulls as equal. For example, "abc12345"
            // against "abc1234" takes the error branch.
            if (!TextUtils.equals(newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText(),
                    confirmPasswordInput.getEditText().getCouiEditTexttNoEllipsisText())) {
                // This must run before the isEnableError check below. Otherwise the flag is still
                // false from onCreate and the error view keeps its previous visibility.
                confirmPasswordInput.setEnableError(true);
                // 显示两次输入密码不一致的错误提示
                COUIInputView inputView = confirmPasswordInput;
                String errorText = getString(R.string.ac_string_userinfo_activity_local_pwd_same_error);
                boolean empty = TextUtils.isEmpty(errorText);
                TextView errorView = inputView.getErrorView();
                // An empty resource string clears the error state instead, but the text is still
                // written to the error view below.
                if (empty) {
                    inputView.getEditText().setErrorState(false);
                } else {
                    inputView.getEditText().setErrorState(true);
                    if (inputView.isEnableError()) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
                errorView.setText(errorText);
            } else {
                // The passwords match, so a dialog-view event is uploaded. A bottom dialog then
                // opens, its entries taken from the update-password array and every tap sent to
                // one listener built around this activity.
                HashMap logmap2 = m_2.j(4, "log_tag", "safe_center", "event_id", "select_login_status_dialog");
                logmap2.put("type", "view");
                logmap2.put("event_result", "empty");
                StatisticsHelper.upload(Collections.unmodifiableMap(logmap2));
                com.heytap.webview.extension.fragment.h_2 buttonListener = new com.heytap.webview.extension.fragment.h_2(4, this);
                BottomDialogBuilder builder = new BottomDialogBuilder(this, R.style.COUIAlertDialog_Bottom);
                builder.setTitle(R.string.ac_string_dialog_logout_other_devices_title);
                builder.setMessage(R.string.ac_string_dialog_logout_other_devices_message);

                builder.listItems = builder.params.a.getResources().getTextArray(R.array.ac_update_password_list_dialog_array);
                builder.listItemClickListener = buttonListener;
                // The same array and listener are also written into the builder's params before
                // show is called.
                builder.params.r = builder.params.a.getResources().getTextArray(R.array.ac_update_password_list_dialog_array);
                builder.params.t = buttonListener;
                builder.show();
            }

        }
    }
}
