package com.platform.usercenter.account.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.StringRes;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;

/**
 * Alert dialog helpers of the account pages: a builder whose title can be switched off, and a way
 * to keep the dialog open when its positive button is pressed (for input that must be checked
 * first).
 */
public final class CustomAlertDialog {

    private CustomAlertDialog() {
    }

    /**
     * Replaces the positive button's handling of a shown dialog: listener gets the click and the
     * dialog stays open until the listener dismisses it.
     */
    public static void resetPositiveBtnClickLsn(androidx.appcompat.app.AlertDialog dialog,
            DialogInterface.OnClickListener listener) {
        if (dialog == null) {
            return;
        }
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
    }

    /**
     * AlertDialog builder with a switch for the title: without it the dialog shows no title even
     * when one was set.
     */
    public static class CustomBuilder extends AlertDialog.Builder {

        private boolean hasTitle = true;
        private CharSequence title;

        public CustomBuilder(Context context) {
            super(context);
        }

        public CustomBuilder setIsHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        @Override
        public AlertDialog.Builder setTitle(@StringRes int titleId) {
            return setTitle(getContext().getText(titleId));
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return super.setTitle(title);
        }

        @Override
        public AlertDialog create() {
            super.setTitle(hasTitle ? title : null);
            return super.create();
        }
    }
}
