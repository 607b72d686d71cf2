/*
 * Shows one of two nickname dialogs, chosen by the JSON argument parsed into an
 * AcModifyNickNameBean. When updates are allowed, it shows an edit dialog. That dialog's hint
 * message depends on region and language and is followed by any restriction text. It also observes
 * a user-detail task and sends confirm taps to DispatchClickListener. Otherwise, a confirm-only
 * dialog explains the restriction and the next allowed date. Each branch records its own view
 * event with StatisticsTracker. The ViewModel is fetched in onCreate, before onCreateDialog runs.
 */
package com.jalrovik.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.avatar.DialogClickListener;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog2.BaseUserInfoDialogFragment;
import com.jalrovik.fingerprint.ActionDialogClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.jalrovik.userinfo.UserInfoDetailTask;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.StringUtil;
import com.heytap.usercenter.R;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

import java.util.Collections;
import java.util.HashMap;

public class ModifyNickNameFragment extends BaseUserInfoDialogFragment {
    /**
     * Set only in the edit branch. It stays null when the restriction dialog is shown or when the
     * layout lacks the input.
     */
    public COUIInputView nickNameInput;
    public androidx.appcompat.app.AlertDialog dialog;

    public TeenageVerifyViewModel viewModel;
    public String tempText = "";

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(
                requireActivity(), null
        ).get(TeenageVerifyViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AcModifyNickNameBean modifyNickNameBean;
        // A missing argument becomes an empty string, so parseObject sees "" rather than null.
        BaseBundle bundle = requireArguments();
        modifyNickNameBean = (AcModifyNickNameBean) JsonUtils.parseObject(
                AcModifyNickNameBean.class, bundle.getString("open_userinfo_item_argument", "")
        );
        String nickName;
        String message;
        if (modifyNickNameBean != null) {
            nickName = modifyNickNameBean.getNickName();
        } else {
            // When parsing yields null, this default permits updating with empty texts, so the
            // edit dialog opens with an empty hint.
            modifyNickNameBean = new AcModifyNickNameBean(true, "", "");
            nickName = "";
        }
        Logger2.info("ModifyNickNameFragment", "args:" + nickName + ", " + modifyNickNameBean);
        if (modifyNickNameBean.isAllowUpdate()) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity(),
                    R.style.AcStyleUserinfoAlertDialogSingleEdit);
            dialogBuilder.setTitle(R.string.ac_string_userinfo_user_setting_nickname_unset2);
            message = "";
            // Example: overseas with tag "en-US" picks hint_short1; overseas with "zh-TW" or
            // "zh-CN", or any domestic build, picks hint_short.
            if (AgeUtils.isOverseas()) {
                String lang = AgeUtils.getLanguageTag(getContext());
                if (!"zh-TW".equalsIgnoreCase(lang) && !"zh-CN".equalsIgnoreCase(lang)) {
                    message = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short1);
                } else {
                    message = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short);
                }
            } else {
                message = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short);
            }

            if (!TextUtils.isEmpty(modifyNickNameBean.getUpdateNameRestrictMsg())) {
                // The restriction text is appended with no separator.
                message = message + modifyNickNameBean.getUpdateNameRestrictMsg();
            }
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_confirm, null);
            dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogClickListener(1));
            // show() both creates and displays the dialog, so its views can be looked up right
            // after.
            dialog = dialogBuilder.show();

            nickNameInput = dialog.findViewById(R.id.ac_nx_input);
            if (nickNameInput != null) {
                // The current nickname appears as a hint, leaving the field itself empty for the
                // new name.
                nickNameInput.setHint(nickName);
            }

            // With this fragment as lifecycle owner, the observer stops receiving updates once the
            // fragment is destroyed.
            new UserInfoDetailTask(sourceInfo).getLiveData()
                    .observe(
                            this, new CallbackDispatcher(21, this)
                    );
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setSoftInputMode(245);
            }
            Button positiveButton = dialog.getButton(-1);
            // The button's own listener replaces the builder's null one, so the dialog stays open
            // on confirm until the listener closes it.
            positiveButton.setOnClickListener(new DispatchClickListener(11, this));
            String trackerTag = StatisticsTracker.TAG;
            StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
            HashMap tagMap = CallbackHelper.newHashMap(
                    "event_id", "modify_nickname_dialog", 5, "type", "view");
            tagMap.put("event_result", "empty");
            tagMap.put("page_mode", "native_page");
            tagMap.put("log_tag", "self_page");
            // The event map is passed as an unmodifiable view, so the tracker cannot alter it.
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(tagMap));
        } else {
            String newText;
            if (!TextUtils.isEmpty(modifyNickNameBean.getNextDateMsg())) {
                newText = modifyNickNameBean.getNextDateMsg();
            } else {
                newText = "";
            }
            // If no restriction message is set, it is treated as empty.
            message = (TextUtils.isEmpty(modifyNickNameBean.getUpdateNameRestrictMsg())
                    ? "" : modifyNickNameBean.getUpdateNameRestrictMsg()) + "\n" +
                    newText;
            Context context = requireContext();
            ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(context);
            String title = getString(R.string.ac_string_userinfo_nickname_title, nickName);
            // The title embeds the nickname and passes through StringUtil.wrapBidi before display.
            dialogBuilder.setTitle(StringUtil.wrapBidi(title));
            dialogBuilder.setMessage(message);
            // The listener is handed the bean so it can use its restriction data on confirm.
            dialogBuilder.setPositiveButton(R.string.ac_string_userinfo_confirm, new ActionDialogClickListener(2,
                    this, modifyNickNameBean));
            androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.show();
            String trackerTag = StatisticsTracker.TAG;
            StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
            String updateNameRestrictMsg = modifyNickNameBean.getUpdateNameRestrictMsg();
            HashMap tagMap = CallbackHelper.newHashMap(
                    "event_id", "nickname_rule_dialog", 6, "type", "view");
            tagMap.put("event_result", "empty");
            tagMap.put("page_mode", "native_page");
            // This entry holds the raw restriction message, which may be null or empty.
            tagMap.put("rule_days", updateNameRestrictMsg);
            tagMap.put("log_tag", "self_page");
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(tagMap));
            // This branch returns early, leaving the dialog field unset.
            return alertDialog;
        }
        // Reached only from the edit branch, so this returns the dialog shown there.
        return dialog;
    }
}
