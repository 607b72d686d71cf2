/*
 * Negative-button listener of the freeze dialog. It reports a freeze-dialog click event tagged
 * cancel, built from the start param's type ids and the login or register name, then passes the
 * same dialog and which to the wrapped listener. The report comes first, so it is sent even if the
 * wrapped listener dismisses the dialog or throws.
 */
package com.jalrovik.login.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String loginRegisterName;
    public final DialogInterface.OnClickListener listener;

    public CancelClickListener(final ILoginRegisterStartParam iLoginRegisterStartParam, final String s, final DialogInterface.OnClickListener onClickListener) {
        this.param = iLoginRegisterStartParam;
        this.loginRegisterName = s;
        this.listener = onClickListener;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        com.jalrovik.loginregistertrace.LoginRegisterTrace.reportChainEvent(this.param, com.jalrovik.crash.AccountLogHelper.buildFreezeDialogClickEvent(this.param.getLoginRegisterTypeId(), this.param.validateType(),this.loginRegisterName, "cancel"));
        this.listener.onClick(dialogInterface, n);
    }
}
