package com.jalrovik.callbacks;

import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.observer.SendSmsObserver;

/**
 * The SEND_SMS permission-denied dialog's callback: without the permission the SMS login cannot go
 * on, so closing the dialog closes the page.
 */
public final class SmsPermissionCallback implements UcPermissionDialogHelper.PermissionDeniedDialogCallback {

    private final SendSmsObserver observer;

    public SmsPermissionCallback(SendSmsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onCancle() {
        SendSmsObserver.closeFromObserver(observer);
    }
}
