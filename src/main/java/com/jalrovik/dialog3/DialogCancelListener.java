/*
 * Routes one dialog's cancel event to one of three owners, chosen by an integer kind fixed at
 * construction. The owner is held as an untyped target that each branch casts, so kind and target
 * type must match or the cast throws ClassCastException. Kind 0 finishes the token-invalid
 * activity with its pending result, kind 1 reports code 3 to the bind-phone fragment's listener,
 * and any other kind cancels the upgrade activity.
 */
package com.jalrovik.dialog3;

import android.content.DialogInterface;

import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.logout.LogoutBindPhoneDialogFragment;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

/**
 * 功能说明：弹窗取消监听
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener{
    public final int kind;
    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        Object object = target;
        switch (kind){
            case 0:{
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) object;
                activity.finishWithResult(activity.pendingResult);
            }
            break;
            case 1:{
                LogoutBindPhoneDialogFragment.BindPhoneActionListener listener = ((LogoutBindPhoneDialogFragment) object).listener;
                // When the fragment has no listener attached, the cancel is ignored.
                if (listener != null) {
                    ((CallbackDispatcher2) listener).respondBindPhone(3);
                }
            }
            break;
            default:{
                ((AcUpgradeActivity) object).onUpgradeCancel(null);
            }
            break;
        }
    }
}
