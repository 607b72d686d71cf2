package com.jalrovik.blur;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * The alert dialog builder of the account screens: the widget kit's
 * {@link COUIAlertDialogBuilder} (which can also place the window, e.g. at the bottom) plus
 * {@link #params}, settings that callers write straight into the builder after the buttons are
 * set, such as whether the dialog can be cancelled and its cancel / dismiss listeners. They are
 * applied when the dialog is created; a setting left null keeps what the builder methods set.
 */
public class AlertDialogBuilder extends COUIAlertDialogBuilder {

    /** Settings applied to the dialog when it is created. */
    public final Params params = new Params();

    /** Set by callers that build a dialog with both a positive and a negative button. */
    public boolean twoButtonStyle;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialog create() {
        if (params.cancelable != null) {
            setCancelable(params.cancelable);
        }
        if (params.onCancelListener != null) {
            setOnCancelListener(params.onCancelListener);
        }
        if (params.onDismissListener != null) {
            setOnDismissListener(params.onDismissListener);
        }
        if (params.listener != null) {
            setOnKeyListener(params.listener);
        }
        return super.create();
    }

    /** Dialog settings written directly by callers; null means "not set here". */
    public static final class Params {
        /** Whether back or a tap outside cancels the dialog. */
        public Boolean cancelable;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        /** Receives the keys pressed while the dialog is shown, e.g. back on a dialog that cannot be cancelled. */
        public DialogInterface.OnKeyListener listener;
    }
}
