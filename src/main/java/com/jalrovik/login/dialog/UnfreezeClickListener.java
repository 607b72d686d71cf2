/*
 * Positive-button listener of the freeze dialog. It reports a freeze-dialog click event tagged
 * unfreeze, with the start param's login type id, its validation type and the login or register
 * name, and then forwards the same dialog and which to the wrapped listener.
 */
package com.jalrovik.login.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class UnfreezeClickListener implements DialogInterface.OnClickListener {

    public final ILoginRegisterStartParam param;
    public final String loginRegisterName;
    public final DialogInterface.OnClickListener listener;

    public UnfreezeClickListener(final ILoginRegisterStartParam iLoginRegisterStartParam, final String s, final DialogInterface.OnClickListener onClickListener) {
        this.param = iLoginRegisterStartParam;
        this.loginRegisterName = s;
        this.listener = onClickListener;

    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        com.jalrovik.loginregistertrace.LoginRegisterTrace.reportChainEvent(this.param, com.jalrovik.crash.AccountLogHelper.buildFreezeDialogClickEvent(this.param.getLoginRegisterTypeId(), this.param.validateType(),this.loginRegisterName, "unfreeze"));
        this.listener.onClick(dialogInterface, n);
    }
}
