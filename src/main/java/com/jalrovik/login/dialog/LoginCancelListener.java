/*
 * Cancel listener shared by both account dialogs: mode selects which event is reported, and then
 * the wrapped click listener is called with which 0.
 */
package com.jalrovik.login.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {

    /**
     * 0 means the freeze dialog; any other value, such as the 1 passed by showAuditingDialog,
     * means the audit dialog.
     */
    public final int mode;
    public final ILoginRegisterStartParam param;
    public final String loginRegisterName;
    public final DialogInterface.OnClickListener listener;

    public LoginCancelListener(final ILoginRegisterStartParam iLoginRegisterStartParam, final String s, final DialogInterface.OnClickListener onClickListener, final int n) {
        this.mode = n;
        this.param = iLoginRegisterStartParam;
        this.loginRegisterName = s;
        this.listener = onClickListener;
    }

    public final void onCancel(final DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                com.jalrovik.loginregistertrace.LoginRegisterTrace.reportChainEvent(this.param, com.jalrovik.crash.AccountLogHelper.buildFreezeDialogClickEvent(this.param.getLoginRegisterTypeId(), this.param.validateType(),this.loginRegisterName, "cancel"));
                // The cancel is passed on as a click with which 0, so the wrapped listener gets
                // the same call in both modes.
                this.listener.onClick(dialogInterface, 0);
                return;
            default:
                com.jalrovik.loginregistertrace.LoginRegisterTrace.reportChainEvent(this.param, com.jalrovik.crash.AccountLogHelper.buildAudiingDialogClickEvent(this.param.getLoginRegisterTypeId(), this.param.validateType(),this.loginRegisterName, "cancel"));
                this.listener.onClick(dialogInterface, 0);
        }
    }
}
