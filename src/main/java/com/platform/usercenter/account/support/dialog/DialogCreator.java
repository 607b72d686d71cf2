package com.platform.usercenter.account.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.account.base.dialog.DialogActionListener;

/**
 * Builds the NearX dialogs of the legacy account screens: the rotating progress dialog and
 * two-button alert dialogs.
 */
public class DialogCreator {

    /**
     * A cancelable progress dialog; cancelling it is reported to the context when the context is
     * a {@link DialogActionListener}.
     */
    public static NearRotatingSpinnerDialog createProgessingDialog(final Context context, final int dialogId) {
        return createProgessingDialog(context, 0, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (context instanceof DialogActionListener) {
                    ((DialogActionListener) context).dialogCancelListener(dialogId);
                }
            }
        });
    }

    /**
     * @param messageId text shown under the spinner; 0 or less shows none
     * @param onCancelListener null gives a dialog that cannot be cancelled
     */
    public static NearRotatingSpinnerDialog createProgessingDialog(Context context, int messageId,
                                                                   DialogInterface.OnCancelListener onCancelListener) {
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(context,
                onCancelListener != null, onCancelListener);
        dialog.setCanceledOnTouchOutside(false);
        if (messageId > 0) {
            dialog.setTitle(messageId);
        }
        return dialog;
    }

    /**
     * A two-button alert built from string resources.
     *
     * @param view                 custom content view, may be null
     * @param messageId            0 or less shows no message
     * @param cancelOnTouchOutside whether a touch outside the dialog cancels it
     * @param cancelable           whether the back key cancels it
     * @param messageGravity       gravity of the message text
     * @param negativeId           0 or less shows no negative button
     */
    public static AlertDialog createColorAlerDialog(Context context, int titleId, View view, int messageId,
                                                    boolean cancelOnTouchOutside, boolean cancelable,
                                                    int messageGravity,
                                                    int positiveId, DialogInterface.OnClickListener positiveListener,
                                                    int negativeId, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleId > 0) {
            builder.setTitle(titleId);
        }
        if (messageId > 0) {
            builder.setMessage(messageId);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (positiveId > 0) {
            builder.setPositiveButton(positiveId, positiveListener);
        }
        if (negativeId > 0) {
            builder.setNegativeButton(negativeId, negativeListener);
        }
        AlertDialog dialog = builder.create();
        applyCancelRules(dialog, cancelOnTouchOutside, cancelable);
        applyMessageGravity(dialog, messageGravity);
        return dialog;
    }

    /**
     * A two-button alert built from strings, with an optional custom view (e.g. a password field).
     *
     * @param title          empty shows no title
     * @param message        empty shows no message
     * @param negativeText   empty shows no negative button
     * @param cancelListener told when the dialog is cancelled, may be null
     */
    public static AlertDialog createSupportMessageDialog(Context context, boolean cancelOnTouchOutside,
                                                         boolean cancelable, View view,
                                                         String title, String message,
                                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                                         DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        applyCancelRules(dialog, cancelOnTouchOutside, cancelable);
        return dialog;
    }

    private static void applyCancelRules(AlertDialog dialog, boolean cancelOnTouchOutside, boolean cancelable) {
        dialog.setCancelable(cancelable);
        // setCanceledOnTouchOutside(true) would also make the dialog cancelable, so it is only
        // applied to a cancelable dialog.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
    }

    private static void applyMessageGravity(final AlertDialog dialog, final int gravity) {
        // The message view exists only once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                TextView messageView = dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setGravity(gravity);
                }
            }
        });
    }
}
