/*
 * Negative-button listener of the audit dialog. It reports an audit-dialog click event tagged
 * cancel, with the start param's type ids and the login or register name, then forwards the same
 * dialog and which to the wrapped listener. The report always runs before the caller's handler.
 */
package com.jalrovik.login.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class CancelLoginClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String loginRegisterName;
    public final DialogInterface.OnClickListener listener;

    public CancelLoginClickListener(final ILoginRegisterStartParam iLoginRegisterStartParam, final String s, final DialogInterface.OnClickListener onClickListener) {
        this.param = iLoginRegisterStartParam;
        this.loginRegisterName = s;
        this.listener = onClickListener;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        com.jalrovik.loginregistertrace.LoginRegisterTrace.reportChainEvent(this.param, com.jalrovik.crash.AccountLogHelper.buildAudiingDialogClickEvent(this.param.getLoginRegisterTypeId(), this.param.validateType(),this.loginRegisterName, "cancel"));
        this.listener.onClick(dialogInterface, n);
    }
}
