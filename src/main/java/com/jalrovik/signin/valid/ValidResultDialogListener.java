/*
 * Dialog button listener that ends a validation chain step with a cancel error and logs which
 * cancel happened. Type 0 reports the login auditing cancel under the login presenter's tag; every
 * other type reports the register freeze cancel under the register presenter's tag.
 */
package com.jalrovik.signin.valid;

import android.content.DialogInterface;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class ValidResultDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final ILoginRegisterStartParam startParam;
    public final ChainCallback callback;

    public ValidResultDialogListener(ILoginRegisterStartParam startParam, ChainCallback callback, int type) {
        this.type = type;
        this.startParam = startParam;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each branch completes the callback exactly once per click; the dialog and button index
        // are not read.
        switch (type) {
            case 0:
                ILoginRegisterStartParam startParam = this.startParam;
                ChainCallback callback = this.callback;
                LoginLogger.log("LoginValidProcessViewPresenter", startParam, "doValidResult login auding cancel");
                LoginRegisterChainError chainError = LoginRegisterErrors.loginValidAudingCancel;
                callback.complete(chainError);
                return;
            default:
                startParam = this.startParam;
                callback = this.callback;
                LoginLogger.log("RegisterValidProcessViewPresenter", startParam, "doAccountState register Freeze cancel");
                chainError = LoginRegisterErrors.registerValidFreezeCancel;
                callback.complete(chainError);
                return;
        }
    }
}
