package com.jalrovik.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * The plain alert dialogs of the account screens: a confirmation with cancel, an error or tip
 * with a single dismiss button. The dialogs are created, not shown; callers show them.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Receives the button a dialog was closed with (a DialogInterface.BUTTON_* value). */
    public interface ButtonListener {
        void onButtonClick(int which);
    }

    /** A confirmation: {@code message} with OK ({@code onConfirm}) and Cancel (dismisses). */
    public static AlertDialog createConfirmDialog(Activity activity, CharSequence message,
                                                  DialogInterface.OnClickListener onConfirm) {
        return createConfirmDialogWithButton(activity, message, activity.getString(android.R.string.ok), onConfirm);
    }

    /** A confirmation whose confirm button reads {@code confirmText}. */
    public static AlertDialog createConfirmDialogWithButton(Activity activity, CharSequence message,
                                                            CharSequence confirmText,
                                                            DialogInterface.OnClickListener onConfirm) {
        return new COUIAlertDialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(confirmText, onConfirm)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * A confirmation with a title: {@code message} with {@code confirmText} ({@code onConfirm}) drawn
     * in {@code confirmColor}, and Cancel (dismisses).
     */
    public static AlertDialog createConfirmDialog(Activity activity, CharSequence title, CharSequence message,
                                                  CharSequence confirmText, int confirmColor,
                                                  DialogInterface.OnClickListener onConfirm) {
        AlertDialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, onConfirm)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(confirmColor));
        return dialog;
    }

    /** An error message with one (neutral) button that dismisses it. */
    public static AlertDialog createErrorDialog(Activity activity, CharSequence message) {
        return new COUIAlertDialogBuilder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /** A tip with a title and a text, and one (neutral) button that dismisses it. */
    public static AlertDialog createTipsDialog(Activity activity, CharSequence title, CharSequence content) {
        return new COUIAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNeutralButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
