/*
 * Handles a press of the disagree button on a privacy dialog in a login or register flow: it
 * writes an info log, reports a trace event built from the two type strings and "disagree", then
 * ends the chain with the agreement-disagree error.
 */
package com.jalrovik.agreement;

import android.content.DialogInterface;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class DisagreeClickListener implements DialogInterface.OnClickListener {

    public final ILoginRegisterStartParam param;
    public final String mainType;
    public final String verifyType;
    /**
     * Finished exactly once per click, so later chain steps do not run after a disagree.
     */
    public final ChainCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ILoginRegisterStartParam iLoginRegisterStartParam = this.param;
        LoginLogger.logInfo("AccountAgreementPresenter", iLoginRegisterStartParam, "privacyDialogExposureBnt disagree");
        // The "disagree" label tags which dialog button was reported.
        LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, AccountLogHelper.buildPrivacyDialogClickEvent(this.mainType, this.verifyType, "disagree"));
        this.callback.onFinish(LoginRegisterErrors.agreementDisagree);
    }

    /**
     * Fields are taken as given, with no null checks.
     */
    public DisagreeClickListener(ILoginRegisterStartParam param, String str, String str2, ChainCallback chainCallback) {
        this.param = param;
        this.mainType = str;
        this.verifyType = str2;
        this.callback = chainCallback;
    }
}
