/*
 * Handles button clicks on the token-expired dialog for one activity, with kind picking the
 * action. Kind 0 reports the expiry cause and leaves the dialog open. Any other kind dismisses the
 * dialog and then runs the activity's confirm handler.
 */
package com.jalrovik.dialog3;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

/**
 * Token 失效弹窗点击监听
 */
public final class LoginTokenClickListener implements DialogInterface.OnClickListener  {
    public final int kind;
    public final AcLoginTokenInvalidActivity activity;

    public LoginTokenClickListener(AcLoginTokenInvalidActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        AcLoginTokenInvalidActivity activity_ = activity;
        switch (kind){
            case 0:{
                activity_.reportExpiredCause();
            }
            break;
            default:{
                dialogInterface.dismiss();
                activity_.onConfirmClick();
            }
            break;
        }
    }
}
