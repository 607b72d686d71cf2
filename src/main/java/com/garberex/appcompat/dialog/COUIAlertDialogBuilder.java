package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat alert dialog builder that can also place the dialog window (for example at the
 * bottom of the screen, where it spans the full width).
 */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = Gravity.CENTER;
    private AlertDialog dialog;
    /** Whether the positive button is drawn as the emphasised (bold) choice once shown. */
    private boolean positiveEmphasized;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param styleResId a style laid over the context's theme for the dialog's content (0 for
     *                   none)
     */
    public COUIAlertDialogBuilder(Context context, int themeResId, int styleResId) {
        super(styleResId == 0 ? context : new ContextThemeWrapper(context, styleResId), themeResId);
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    /**
     * A list of the array's items; when {@code initialSelection} names positions, the list shows
     * the first of them as the selected one. A click on an item reaches the listener either way.
     */
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener,
                                           int[] initialSelection) {
        if (initialSelection == null || initialSelection.length == 0) {
            super.setItems(itemsId, listener);
        } else {
            super.setSingleChoiceItems(itemsId, initialSelection[0], listener);
        }
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    /**
     * Sets the positive button; with emphasized set, its text is drawn bold as the recommended
     * choice once the dialog shows.
     */
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener,
            boolean emphasized) {
        positiveEmphasized = emphasized;
        return setPositiveButton(textId, listener);
    }

    /** The same as {@link #setPositiveButton(int, DialogInterface.OnClickListener, boolean)} with a text. */
    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener,
            boolean emphasized) {
        positiveEmphasized = emphasized;
        return setPositiveButton(text, listener);
    }

    @Override
    public AlertDialog show() {
        AlertDialog shown = super.show();
        if (positiveEmphasized) {
            android.widget.Button positive = shown.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            }
        }
        return shown;
    }

    /**
     * Shows the dialog next to the anchor view: a bottom-gravity dialog stays at the bottom of the
     * screen, any other is placed just below the anchor.
     */
    public AlertDialog show(android.view.View anchor) {
        AlertDialog shown = show();
        Window window = shown.getWindow();
        if (anchor == null || window == null
                || (windowGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            return shown;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        window.setGravity(Gravity.TOP | Gravity.START);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.x = location[0];
        params.y = location[1] + anchor.getHeight();
        window.setAttributes(params);
        return shown;
    }

    /** Sets the gravity of the dialog window, such as Gravity.BOTTOM or Gravity.CENTER. */
    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        if (dialog != null) {
            applyWindow(dialog);
        }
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
