/*
 * Builds and shows the sign-in and registration dialogs: agreement consent, account under review,
 * frozen account, account missing or already existing, the unbind choice, and the SMS code failure
 * notice. Each method reads its strings from resources, builds on the shared warning dialog
 * builder, shows the dialog and returns it already visible. Where a cancel listener is given, a
 * back press or outside tap calls it with which set to 0. The review and frozen dialogs also
 * upload a trace event when shown and on every button or cancel, each tagged with one flow value
 * computed up front.
 */
package com.platform.account.sign.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.agreement.AcAgreementHelper;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;

import java.util.ArrayList;
import java.util.List;

import com.jalrovik.movement.ClickableMovementMethod;

public final class AccountSignDialogHelper {

    /**
     * Static methods only, so the private constructor prevents creating an instance.
     */
    private AccountSignDialogHelper() {}

    /**
     * 显示用户协议弹窗
     *
     * @param activity           fragment activity
     * @param lifecycleOwner     The lifecycle owner
     * @param agreeClickListener 点击同意监听器
     * @param disagreeListener   点击不同意监听器
     * @param cancelListener     弹窗取消监听器
     */
    public static AlertDialog showAccountAgreementDialog(FragmentActivity activity,
                                                         LifecycleOwner lifecycleOwner,
                                                         DialogInterface.OnClickListener agreeClickListener,
                                                         DialogInterface.OnClickListener disagreeListener,
                                                         DialogInterface.OnClickListener cancelListener) {

        String agreementDialogTitle = activity.getString(R.string.ac_string_ui_activity_registration_title);
        String privacyPolicy = activity.getString(R.string.ac_string_ui_privacy_tip2);
        // The same two label strings are formatted into the message and added to urlList, so the
        // linked text is the text that is shown.
        String dialogMessage = activity.getString(R.string.ac_string_ui_agreement_tip2, agreementDialogTitle, privacyPolicy);

        // 注册协议
        List<String> urlList = new ArrayList<>();
        // urlList and the listener list are both filled in the same order, registration first and
        // privacy second, so index 0 and index 1 of each belong together; keep both lists aligned
        // when adding a link.
        urlList.add(agreementDialogTitle);
        // 隐私协议
        urlList.add(privacyPolicy);

        // 注册协议
        AcStatementHelper.OnSpanClickListener regisAgreementListener = () ->
                AcAgreementHelper.openAgreementPage(
                        activity,
                        "1003",
                        ConstantsValue.AgreementScene.LOGIN_DIALOG,
                        lifecycleOwner
                );

        // 隐私协议
        AcStatementHelper.OnSpanClickListener privacyListener = () ->
                AcAgreementHelper.openAgreementPage(
                        activity,
                        "1001",
                        ConstantsValue.AgreementScene.LOGIN_DIALOG,
                        lifecycleOwner
                );

        // Each listener opens its agreement page with the activity and lifecycleOwner passed in,
        // so both must still be valid when a link is tapped.
        List<AcStatementHelper.OnSpanClickListener> listener = new ArrayList<>();
        listener.add(regisAgreementListener);
        listener.add(privacyListener);

        SpannableStringBuilder messageBuilder = AcStatementHelper.createSpannableString(activity, dialogMessage, urlList, listener);


        // cancelListener is called directly from the cancel lambda, so it must not be null while
        // the dialog stays cancelable.
        AlertDialog dialog = AcCommonDialogHelper
                .warningDialogBuilder(activity)
                .setTitle(R.string.ac_string_ui_agreement_title)
                .setMessage(messageBuilder)
                .setPositiveButton(R.string.ac_string_common_need_perssion_dialog_allow, agreeClickListener)
                .setNegativeButton(R.string.ac_string_ui_disagree, disagreeListener)
                .setCancelable(true)
                .setOnCancelListener(dialog1 -> cancelListener.onClick(dialog1, 0))
                .show();

        // 使消息中的协议链接可点击
        TextView messageTextView = dialog.findViewById(android.R.id.message);
        // The message view is looked up after show(), once the dialog's views exist; if the
        // builder's layout has no android.R.id.message, the dialog is still returned but its links
        // are not made clickable.
        if (messageTextView != null) {
            messageTextView.setMovementMethod(ClickableMovementMethod.INSTANCE);
        }

        return dialog;
    }

    /**
     * 显示账号待审核弹窗
     */
    public static AlertDialog showAuditingTipDialog(Context context, String userName,
                                                    DialogInterface.OnClickListener reLoginListener,
                                                    DialogInterface.OnClickListener cancelListener,
                                                    ILoginRegisterStartParam startParam,
                                                    boolean isEmailValidate) {

        // The flow is computed once and captured by all three callbacks, so the shown event and
        // every button event carry the same value.
        final String realFlow = AcLoginRegisterCommonTrace.getRealFlow(isEmailValidate);
        // The shown event is sent before the dialog is built, so it is recorded even if building
        // or showing fails.
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                LoginRegisterCoreTrace.audiingDialog(startParam.getLoginRegisterTypeId(),
                        startParam.validateType(), realFlow));
        String title = context.getString(R.string.ac_string_account_auditing_title, userName);

        return AcCommonDialogHelper.warningDialogBuilder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.ac_string_account_auditing_message))
                .setNegativeButton(R.string.ac_string_account_auditing_not_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button first records "cancel" and then passes the same
                        // dialog and which to the caller's listener.
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                                LoginRegisterCoreTrace.audiingDialogBtn(startParam.getLoginRegisterTypeId(),
                                        startParam.validateType(), realFlow, "cancel"));
                        cancelListener.onClick(dialog, which);
                    }
                })
                .setPositiveButton(R.string.ac_string_account_auditing_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                                LoginRegisterCoreTrace.audiingDialogBtn(startParam.getLoginRegisterTypeId(),
                                        startParam.validateType(), realFlow, "login"));
                        // The positive button records "login" before handing control to the
                        // re-login listener.
                        reLoginListener.onClick(dialog, which);
                    }
                })
                .setCancelable(true)
                .setOnCancelListener(dialog1 -> {
                    // A back press or outside tap records the same "cancel" label as the negative
                    // button, then calls cancelListener with which 0.
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                            LoginRegisterCoreTrace.audiingDialogBtn(startParam.getLoginRegisterTypeId(),
                                    startParam.validateType(), realFlow, "cancel"));
                    cancelListener.onClick(dialog1, 0);
                })
                .show();
    }

    /**
     * 显示账号冻结弹窗
     */
    public static AlertDialog showFreeTipDialog(Context context, String userName,
                                                DialogInterface.OnClickListener unFreezeListener,
                                                DialogInterface.OnClickListener cancelListener,
                                                ILoginRegisterStartParam startParam,
                                                boolean isEmailValidate) {

        // Works like the review dialog, with freeze events and an "unfreeze" label on the positive
        // button.
        final String realFlow = AcLoginRegisterCommonTrace.getRealFlow(isEmailValidate);
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.freezeDialog(startParam.getLoginRegisterTypeId(),
                startParam.validateType(), realFlow));
        String title = context.getString(R.string.ac_string_account_freeze_title, userName);

        return AcCommonDialogHelper.warningDialogBuilder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.ac_string_account_freeze_message))
                .setNegativeButton(R.string.ac_string_ui_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.freezeDialogBtn(startParam.getLoginRegisterTypeId(),
                                startParam.validateType(), realFlow, "cancel"));
                        cancelListener.onClick(dialog, which);
                    }
                })
                .setPositiveButton(R.string.ac_string_common_go_to_thaw, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.freezeDialogBtn(startParam.getLoginRegisterTypeId(),
                                startParam.validateType(), realFlow, "unfreeze"));
                        // The "unfreeze" event is uploaded before the caller's listener runs.
                        unFreezeListener.onClick(dialog, which);
                    }
                })
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.freezeDialogBtn(startParam.getLoginRegisterTypeId(),
                            startParam.validateType(), realFlow, "cancel"));
                    // Cancelling by back press or outside tap is recorded and reported exactly
                    // like the cancel button, with which 0.
                    cancelListener.onClick(dialog, 0);
                })
                .show();
    }

    /**
     * 显示登录页点击登录按钮后的提示弹窗
     */
    public static AlertDialog showLoginGotoRegister(Context context, boolean isEmailAccount,
                                                    DialogInterface.OnClickListener registerListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        // The title alone carries the text, with no message; isEmailAccount selects the email
        // wording or the general wording. No trace events are sent here.
        return AcCommonDialogHelper.warningDialogBuilder(context)
                .setTitle(isEmailAccount ? R.string.ac_string_account_with_email_no_exists_goto_register
                        : R.string.ac_string_account_no_exists_goto_register)
                .setNegativeButton(R.string.ac_string_ui_cancel, cancelListener)
                .setPositiveButton(R.string.ac_string_register_in_now, registerListener)
                .setCancelable(true)
                .setOnCancelListener(dialog -> cancelListener.onClick(dialog, 0))
                .show();
    }

    /**
     * 显示注册页点击注册按钮后的提示弹窗
     */
    public static AlertDialog showRegisterGotoLogin(Context context,
                                                    DialogInterface.OnClickListener loginListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        // This mirrors showLoginGotoRegister for the opposite case, offering to log in instead of
        // registering.
        return AcCommonDialogHelper.warningDialogBuilder(context)
                .setTitle(R.string.ac_string_account_already_exists_goto_login)
                .setNegativeButton(R.string.ac_string_ui_cancel, cancelListener)
                .setPositiveButton(R.string.ac_string_login_in_now, loginListener)
                .setCancelable(true)
                .setOnCancelListener(dialog -> cancelListener.onClick(dialog, 0))
                .show();
    }

    /**
     * 显示注册提示已存在对应账号，去解绑
     */
    public static AlertDialog showRegisterUnbindDialog(Context context,
                                                       DialogInterface.OnClickListener unBindListener,
                                                       DialogInterface.OnClickListener reRegisterListener,
                                                       DialogInterface.OnClickListener cancelListener) {
        return AcCommonDialogHelper
                .warningDialogBuilder(context)
                .setTitle(R.string.ac_string_account_already_exists_unbind)
                .setItems(R.array.ac_register_unbind_dialog_items, (dialog, which) -> {
                    // Row 0 goes to unBindListener and row 1 to reRegisterListener; any further
                    // row, for example index 2, goes to cancelListener with which 2.
                    if (which == 0) {
                        unBindListener.onClick(dialog, which);
                    } else if (which == 1) {
                        reRegisterListener.onClick(dialog, which);
                    } else {
                        cancelListener.onClick(dialog, which);
                    }
                }).setCancelable(true)
                .setOnCancelListener(dialog1 -> cancelListener.onClick(dialog1, 0))
                .show();
    }

    /**
     * 发送短信验证码失败,提示弹窗
     */
    public static AlertDialog showSendSmsVerifyFailDialog(Context context,
                                                          String account,
                                                          DialogInterface.OnClickListener clickListener) {
        // The account string is inserted into the message resource as its format argument.
        String verifyFailMessage = context.getString(R.string.ac_string_send_sms_verify_fail_dialog_message, account);
        // clickListener is the only callback, and it is attached to the single acknowledgement
        // button.
        return AcCommonDialogHelper.warningDialogBuilder(context)
                .setTitle(R.string.ac_string_send_sms_verify_fail_dialog_title)
                .setMessage(verifyFailMessage)
                .setPositiveButton(R.string.ac_string_ui_know, clickListener)
                .show();
    }
}
