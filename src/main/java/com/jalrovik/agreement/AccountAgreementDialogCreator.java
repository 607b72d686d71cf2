/*
 * Builds the privacy agreement dialog for one login or registration step and ties its agree,
 * disagree and cancel paths back to the step's ChainCallback. Each createDialog call logs and
 * reports a view event, then builds a fresh dialog from the values held by the creator. Agree
 * finishes the chain with success and disagree with agreementDisagree. A listener that finishes
 * with agreementCancel is handed to the dialog's cancel listener. The message embeds two clickable
 * link texts, each given its own navigation listener.
 */
package com.jalrovik.agreement;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.accountflow.LoginNavigationTask;
import com.jalrovik.dialog3.UpgradeCancelListener;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.login.dialog.DialogResultCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.movement.ClickableMovementMethod;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.ui3.SpannableUtils;
import com.jalrovik.tlsreuse.DialogManager;
import com.heytap.usercenter.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AccountAgreementDialogCreator implements DialogManager.DialogCreator {
    public final ILoginRegisterStartParam loginParam;
    /**
     * mainType holds the start param's login/register type id and verifyType its validate type, as
     * AccountAgreementHandler supplies them; both go into the view event and into each button's
     * click event.
     */
    public final String mainType;
    public final String verifyType;
    public final FragmentActivity activity;
    public final LifecycleOwner fragment;
    public final ChainCallback callback;

    public AccountAgreementDialogCreator(ILoginRegisterStartParam param, String str, String str2, FragmentActivity fragmentActivity, LifecycleOwner componentOwner, ChainCallback chainCallback) {
        this.loginParam = param;
        this.mainType = str;
        this.verifyType = str2;
        this.activity = fragmentActivity;
        this.fragment = componentOwner;
        this.callback = chainCallback;
    }

    @Override
    public final androidx.appcompat.app.AlertDialog createDialog(Bundle bundle) {
        ILoginRegisterStartParam param = this.loginParam;
        LoginLogger.logInfo("AccountAgreementPresenter", param, "privacyDialogExposure");
        // Capacity 5 matches the five entries put below, which fit without a resize under the
        // default 0.75 load factor; the map is reported through an unmodifiable view so the trace
        // call cannot change it.
        Map hashMap = new HashMap(5);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "privacy_dialog");
        hashMap.put("type", "view");
        hashMap.put("main_type", this.mainType);
        hashMap.put("verify_type", this.verifyType);
        LoginRegisterTrace.reportChainEvent(param, Collections.unmodifiableMap(hashMap));

        // Type 0 selects the privacy-agreement branch; the other branch casts its arguments to
        // LoginRegisterValidResult and Context and would throw ClassCastException with these
        // Strings.
        AgreeClickListener agreeClickListener = new AgreeClickListener(param, this.mainType, this.verifyType, this.callback, 0);

        DisagreeClickListener disagreeClickListener = new DisagreeClickListener(param, this.mainType, this.verifyType, this.callback);

        // The five-argument constructor stores its arguments as source, data, extra, so the cancel
        // event is built from mainType then verifyType, the same order the agree and disagree
        // events use; type 0 picks the agreement-cancel branch.
        ValidResultClickListener validResultClickListener = new ValidResultClickListener(param, this.mainType, this.verifyType, this.callback, 0);

        String string = this.activity.getString(R.string.ac_string_ui_activity_registration_title);
        String string2 = this.activity.getString(R.string.ac_string_ui_privacy_tip2);
        // The two link texts are substituted into the tip format string and also passed as the
        // texts to make clickable, with the listener list in the same order: LoginNavigationTask
        // first for the registration title, DialogResultCallback second for the privacy tip.
        SpannableStringBuilder colorLinks = SpannableUtils.createClickableTexts(this.activity, this.activity.getString(R.string.ac_string_ui_agreement_tip2, new Object[]{string, string2}), new ArrayList<>(Arrays.asList(new String[]{string, string2})), new ArrayList<>(Arrays.asList(new SpannableUtils.LinkClickListener[]{new LoginNavigationTask(1, this.activity, param, this.fragment), new DialogResultCallback(this.activity, param, this.fragment)})));
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this.activity);
        confirmDialogBuilder.setTitle(R.string.ac_string_ui_agreement_title);
        confirmDialogBuilder.setMessage(colorLinks);
        confirmDialogBuilder.setPositiveButton(R.string.ac_string_common_need_perssion_dialog_allow, agreeClickListener);
        confirmDialogBuilder.setNegativeButton(R.string.ac_string_ui_disagree, disagreeClickListener);
        confirmDialogBuilder.setCancelable(true);
        // Because the dialog is cancelable it can close without a button; the cancel listener
        // wraps the type 0 ValidResultClickListener, whose branch reports a cancel click and
        // finishes with agreementCancel.
        confirmDialogBuilder.setOnCancelListener(new UpgradeCancelListener(3, validResultClickListener));
        androidx.appcompat.app.AlertDialog create = confirmDialogBuilder.create();
        // Span clicks in a TextView are only handled once a movement method is set, so the links
        // respond only if the message view is found here; a null lookup still returns the dialog.
        TextView textView = (TextView) create.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setMovementMethod(ClickableMovementMethod.INSTANCE);
        }
        return create;
    }
}
