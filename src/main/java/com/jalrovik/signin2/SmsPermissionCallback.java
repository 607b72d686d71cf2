/*
 * Callback for the RECEIVE_SMS request made in SmsInputFragment: a grant needs no action, and a
 * denial is logged and answered with the denied-permission dialog.
 */
package com.jalrovik.signin2;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.AcPermissionCallback;

public final class SmsPermissionCallback extends AcPermissionCallback {
    public final FragmentActivity activity;

    /**
     * The first activity goes to the base class and the second is kept for showing the dialog;
     * SmsInputFragment passes the same activity for both.
     */
    public SmsPermissionCallback(FragmentActivity hostRequestsFragmentActivity, FragmentActivity fragmentActivity) {
        super(hostRequestsFragmentActivity);
        this.activity = fragmentActivity;
    }

    @Override
    public final void onGranted() {
    }

    @Override
    public final void onDenied(String str) {
        Logger2.error("AccountSmsInputFragment", "read sms is denied: android.permission.RECEIVE_SMS");
        PermissionDialogHelper.showPermissionDeniedDialog(this.activity,
                null, "android.permission.RECEIVE_SMS");
    }
}
