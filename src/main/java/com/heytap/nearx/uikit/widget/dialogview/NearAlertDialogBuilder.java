package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat alert dialog builder that can also place the dialog window (for example at the
 * bottom of the screen, where it spans the full width).
 */
public class NearAlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = Gravity.CENTER;
    private AlertDialog dialog;

    public NearAlertDialogBuilder(Context context) {
        super(context);
    }

    public NearAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Sets the gravity of the dialog window, such as Gravity.BOTTOM or Gravity.CENTER. */
    public NearAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        if (dialog != null) {
            applyWindow(dialog);
        }
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    /** As in AlertDialog.Builder; returns this builder as a NearAlertDialogBuilder for chaining. */
    @Override
    public NearAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        applyWindow(dialog);
        return dialog;
    }

    /** Re-applies the window placement to the dialog last created, once it is showing. */
    public void updateViewAfterShown() {
        if (dialog != null && dialog.isShowing()) {
            applyWindow(dialog);
        }
    }

    private void applyWindow(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(windowGravity);
        if ((windowGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
