package com.jalrovik.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.usercenter.R;

/**
 * The retry dialogs of the upgrade screen: a title, a message, a "try again" button and a
 * "cancel" button. The dialog is created, not shown.
 */
public final class SweetDialogUtil {

    private SweetDialogUtil() {
    }

    public static AlertDialog getSweetDialog(Activity activity, String title, String message,
                                             DialogInterface.OnClickListener retryListener,
                                             DialogInterface.OnClickListener cancelListener) {
        return new COUIAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_upgrade_try_again, retryListener)
                .setNegativeButton(R.string.ac_upgrade_dialog_tips_cancel, cancelListener)
                .create();
    }
}
