/*
 * Finishes the token-invalid activity with whatever result it has pending each time the dialog is
 * dismissed, so closing the dialog also ends the activity.
 */
package com.jalrovik.dialog3;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

/**
 * Token 失效弹窗关闭监听
 */
public final class LoginTokenDismissListener implements DialogInterface.OnDismissListener {
    public final AcLoginTokenInvalidActivity activity;
    
    public LoginTokenDismissListener(AcLoginTokenInvalidActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        AcLoginTokenInvalidActivity activity_ = activity;
        activity_.finishWithResult(activity_.pendingResult);
    }
}
