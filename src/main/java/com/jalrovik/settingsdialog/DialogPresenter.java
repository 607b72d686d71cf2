package com.jalrovik.settingsdialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to open the settings page of an app. Confirm opens the page and reports -5,
 * cancel reports -3.
 */
public final class DialogPresenter {

    public final Context context;
    public final String packageName;
    public final Callback callback;
    private final String title;
    private final String message;

    public DialogPresenter(Context context, String packageName, String title, String message, Callback callback) {
        this.context = context;
        this.packageName = packageName;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .show();
    }

    /** Told the button the user chose: -5 settings opened, -3 cancelled. */
    public interface Callback {
        void onResult(int code);
    }
}
