/*
 * Shows a dialog for changing the user's nickname, driven by a JSON argument. onCreateDialog
 * parses the argument and opens either an edit dialog, when updates are allowed, or a notice
 * carrying the restriction text. The edit dialog fills its field from the locally stored nickname
 * through the activity-scoped view model. On confirm it checks the input, sends the new name to
 * the server and reports the result by toast or a follow-up dialog. Cancelling the dialog finishes
 * the host activity.
 */
package com.platform.account.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.account.BaseAccountUserinfoDialogFragment;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.SelfPageTrace;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.viewmodel.ModifyNickNameViewModel;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 用户昵称修改弹出框
 */
public class ModifyNickNameFragment extends BaseAccountUserinfoDialogFragment {
    public static final String TAG = "ModifyNickNameFragment";
    private static final String LANGUAGE_TAG_ZH = "zh-CN";
    private static final String LANGUAGE_TAG_TW = "zh-TW";
    /**
     * Holds the last value emitted by the local nickname query. It stays empty until the query
     * emits, so setNickName then treats any non-empty entry as a change and sends it.
     */
    private String mOldNickName = "";
    private ModifyNickNameViewModel mModifyNickNameViewModel;
    /**
     * Set only in showModifyDialog; setNickName and the input checks read these fields, and they
     * run only from that dialog's confirm button.
     */
    private AlertDialog mAlertDialog;
    private COUIInputView mInputView;

    /**
     * @param fragmentManager fragmentManager
     * @param tag             过滤标签
     */
    public static void showFragment(FragmentManager fragmentManager, String tag, String argument) {
        ModifyNickNameFragment modifyNickNameFragment = new ModifyNickNameFragment();
        Bundle bundle = new Bundle();
        // The argument is a JSON form of AcModifyNickNameBean, parsed back under this same key in
        // onCreateDialog.
        bundle.putString("open_userinfo_item_argument", argument);
        modifyNickNameFragment.setArguments(bundle);
        modifyNickNameFragment.show(fragmentManager, tag);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A DialogFragment listens for cancel on the dialog it returned, so every cancel() call on
        // that dialog, not only back or outside taps, reaches here and closes the host activity.
        requireActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the view model and its LiveData outlive re-creation of this
        // fragment and are shared with the activity.
        mModifyNickNameViewModel = ViewModelProviders.of(requireActivity()).get(ModifyNickNameViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = requireArguments();
        String argument = bundle.getString("open_userinfo_item_argument", "");
        AcModifyNickNameBean bean = JsonUtil.stringToClass(argument, AcModifyNickNameBean.class);
        String nickname = "";
        // An empty or unparseable argument falls back to a bean that allows editing with empty
        // messages, and the nickname used for the hint stays empty.
        if (Objects.isNull(bean)) {
            bean = new AcModifyNickNameBean(true, "", "");
        } else {
            nickname = bean.getNickName();
        }
        AccountLogUtil.i(TAG, "args:" + nickname + ", " + bean);
        if (bean.isAllowUpdate()) {
            return showModifyDialog(nickname, bean);
        } else {
            return showAlertDialog(nickname, bean);
        }
    }

    @NonNull
    private Dialog showAlertDialog(String nickname, AcModifyNickNameBean bean) {
        String nextDateMsg = TextUtils.isEmpty(bean.getNextDateMsg()) ? "" : bean.getNextDateMsg();
        String restrictMsg = TextUtils.isEmpty(bean.getUpdateNameRestrictMsg()) ? "" : bean.getUpdateNameRestrictMsg();
        // The two parts are always joined by a line break, so when both are empty the message is
        // just a single newline.
        String msg = restrictMsg + "\n" + nextDateMsg;
        AlertDialog alertDialog = AcCommonDialogHelper.warningDialogBuilder(requireContext())
                .setTitle(StringUtil.rtlString(getString(R.string.ac_string_userinfo_nickname_title, nickname)))
                .setMessage(msg)
                .setPositiveButton(R.string.ac_string_userinfo_confirm, (dialog, which) -> {
                            AcTraceManager.getInstance().upload(getSourceInfo(),
                                    SelfPageTrace.nicknameRuleDialogBtn(bean.getUpdateNameRestrictMsg()));
                            // cancel() rather than dismiss(), so onCancel runs and the activity
                            // finishes.
                            dialog.cancel();
                        }
                ).show();
        AcTraceManager.getInstance().upload(getSourceInfo(),
                SelfPageTrace.nicknameRuleDialog(bean.getUpdateNameRestrictMsg()));
        return alertDialog;
    }

    @NonNull
    private Dialog showModifyDialog(String nickname, AcModifyNickNameBean bean) {
        COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleUserinfoAlertDialogSingleEdit);
        dialogBuilder.setTitle(R.string.ac_string_userinfo_user_setting_nickname_unset2);
        dialogBuilder.setMessage(getMessage(bean));
        // Left null here; a listener is attached to the button after show() instead. A builder
        // listener would close the dialog on every tap, while the later one lets a failed check
        // keep it open.
        dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_confirm, null);
        dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> dialog.cancel());
        // The dialog must be shown before findViewById and getButton, because its views exist only
        // after show().
        mAlertDialog = dialogBuilder.show();
        mInputView = mAlertDialog.findViewById(R.id.ac_nx_input);
        if (mInputView != null) {
            mInputView.setHint(nickname);
        }
        // 获取用户昵称并内容刷新
        mModifyNickNameViewModel.queryLocalUserNickName().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String nickname) {
                mOldNickName = nickname;
                // The filter is set before setText, and TextView applies filters to text set in
                // code too, so a stored name longer than 18 characters is cut to 18.
                mInputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                mInputView.getEditText().setText(mOldNickName);
                mInputView.requestFocus();
                mInputView.getEditText().setFastDeletable(true);
                mInputView.getEditText().J(true);
            }
        });
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            // 弹出时显示软键盘
            window.setSoftInputMode(245);
        }
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            AcTraceManager.getInstance().upload(getSourceInfo(), SelfPageTrace.modifyNicknameDialogBtn());
            setNickName();
        });
        AcTraceManager.getInstance().upload(getSourceInfo(), SelfPageTrace.modifyNicknameDialog());
        return mAlertDialog;
    }

    private String getMessage(AcModifyNickNameBean bean) {
        // The hint is prefix plus restriction text. Example: with isExp true and language tag
        // "en-US", the short1 prefix is used; "zh-cn" matches ignoring case and keeps the short
        // prefix; with isExp false the short prefix is always used.
        String msg = TextUtils.isEmpty(bean.getUpdateNameRestrictMsg()) ? "" : bean.getUpdateNameRestrictMsg();
        String prefix = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short);
        if (DeviceUtil.isExp()) {
            String languageTag = DeviceUtil.getLanguageTag(getContext());
            if (!LANGUAGE_TAG_TW.equalsIgnoreCase(languageTag) && !LANGUAGE_TAG_ZH.equalsIgnoreCase(languageTag)) {
                prefix = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short1);
            }
        }
        return prefix + msg;
    }

    private void setNickName() {
        String nickname = mInputView.getEditText().getText().toString();
        // Empty input or a purely numeric name keeps the dialog open for correction; an unchanged
        // name closes it. Neither sends a server request.
        if (!checkInput(nickname) || !checkUserNameAvail(nickname)) {
            return;
        }
        if (TextUtils.equals(mOldNickName, nickname)) {
            mAlertDialog.cancel();
            return;
        }
        // Success notifies listeners of the old and new names and shows a toast. The special code
        // with a message swaps to a blocking dialog. Any other failure shows the server message.
        // All branches except the special code cancel the edit dialog at the end.
        mModifyNickNameViewModel.updateUserNickNameFromServer(nickname, getSourceInfo()).observe(this, response -> {
            if (response.isSuccess()) {
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireActivity(), mOldNickName, nickname);
                CustomToast.showToast(requireActivity(), R.string.ac_string_userinfo_update_nickname_comitted);
            } else if (response.getCode() == 2210723 && !TextUtils.isEmpty(response.getError().getMessage())) {
                mAlertDialog.hide();
                // Strips the bracketed code from the message, for example "Name taken [2210723]"
                // becomes "Name taken ".
                String s = response.getError().getMessage().replace("[" + response.getCode() + "]", "");
                COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(requireActivity())
                        .setTitle(s)
                        .setPositiveButton(R.string.ac_string_ui_know, (dialog, which) -> {
                            dialog.dismiss();
                            mAlertDialog.cancel();
                        });
                // Not cancelable, so only its button closes it, and that button also cancels the
                // hidden edit dialog, which finishes the activity.
                coui.setCancelable(false);
                coui.show();
                // Returns early so the edit dialog is not cancelled until the user taps the
                // button.
                return;
            } else {
                CustomToast.showToast(requireActivity(), response.getError().getMessage());
                AccountLogUtil.i(TAG, "load mUserExtraInfo error" + response.getCode() + response.getError().getMessage());
            }
            mAlertDialog.cancel();
        });
    }

    private boolean checkInput(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.showToast(getActivity(),
                    R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        }
        // The keyboard is hidden as soon as the input is non-empty, even if the numeric check that
        // follows then fails.
        KeyboardUtils.hideSoftKeyboard(mInputView);
        return true;
    }

    /**
     * 昵称不能为纯数字 true 可用  false 不可用
     */
    private boolean checkUserNameAvail(String userName) {
        // 是否为纯数字
        String regEx = "^[0-9]{1,12}$";
        // Only all-digit strings of 1 to 12 characters match. For example "12345" is rejected,
        // while a 13-digit name or "a123" passes.
        Pattern pattern = Pattern.compile(regEx);// 正则式
        if (userName != null && pattern.matcher(userName).find()) {
            mInputView.requestFocus();
            CustomToast.showToast(requireActivity(),
                    R.string.ac_string_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }
}
