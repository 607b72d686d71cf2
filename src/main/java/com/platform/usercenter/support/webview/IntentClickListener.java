/*
 * Handles a dialog's positive button: it dismisses the dialog and starts the held intent from the
 * launcher's context. UrlLauncher.run uses it when the user confirms opening an outside app.
 */
package com.platform.usercenter.support.webview;

import android.content.DialogInterface;
import android.content.Intent;

public final class  IntentClickListener implements DialogInterface.OnClickListener {

    public final Intent intent;
    public final UcLoadingWebFragment.UrlLauncher task;

    public IntentClickListener(final UcLoadingWebFragment.UrlLauncher task, final Intent intent) {
        this.task = task;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.task.context.startActivity(this.intent);
    }

}
