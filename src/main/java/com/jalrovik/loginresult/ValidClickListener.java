package com.jalrovik.loginresult;

import android.content.DialogInterface;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * Dialog button listener of the login validation step; type picks the branch:
 * {@link #TYPE_AUDITING_CONFIRM}: the user goes on with an account under audit, which ends the
 * chain step of the {@link ILoginRegisterStartParam} target with success through the
 * {@link ChainCallback} in extra.
 */
public final class ValidClickListener implements DialogInterface.OnClickListener {
    public static final int TYPE_AUDITING_CONFIRM = 3;

    public final int type;
    public final Object target;
    public final Object extra;

    public ValidClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type != TYPE_AUDITING_CONFIRM) {
            Logger2.error("ValidClickListener", "onClick: unknown type " + type);
            return;
        }
        LoginLogger.log("LoginValidProcessViewPresenter", target, "doValidResult login auding ");
        ((ChainCallback) extra).complete(LoginRegisterErrors.success);
    }
}
