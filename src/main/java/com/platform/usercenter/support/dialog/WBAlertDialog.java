/*
 * Builds AlertDialogs through a COUIAlertDialogBuilder subclass that hides titles unless showTitle
 * is set, wraps custom views in fixed insets, and adjusts each dialog after create(). setTitle
 * reads showTitle when it is called, so setShowTitle has to come first in a builder chain, and
 * soft-input and outside-touch settings reach the dialog only through create().
 */
package com.platform.usercenter.support.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.calrario.usercenter.webview.R;

public class WBAlertDialog extends AlertDialog {
    protected WBAlertDialog() {
        super((Context) null);
    }

    public static class CustomBuilder extends COUIAlertDialogBuilder {
        private boolean adjustSoftInput = false;
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;
        private boolean showTitle = false;

        public CustomBuilder(Context context) {
            super(context);
        }

        /**
         * Runs on every dialog from create(): with adjustSoftInput set, the window resizes for the
         * keyboard and keeps it visible, and the outside-touch cancel flag is copied from the
         * builder in every case.
         */
        private AlertDialog applyDialogOptions(AlertDialog dialog) {
            if (this.adjustSoftInput) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Only titles set after this call see the new value, because the flag is checked inside
         * setTitle and not when the dialog is built.
         */
        public CustomBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        @Override
        public AlertDialog create() {
            // Options are applied to the dialog just built, so changing builder flags after
            // create() does not affect a dialog that already exists.
            return applyDialogOptions(super.create());
        }

        public CustomBuilder setAdjustSoftInput(boolean adjustSoftInput2) {
            this.adjustSoftInput = adjustSoftInput2;
            return this;
        }

        @Override
        @SuppressLint("RestrictedApi")
        public AlertDialog.Builder setView(View view) {
            // Insets are resolved from dimension resources through the view's own resources,
            // passed in left, top, right, bottom order, so the same pair is used for both
            // horizontal sides and both vertical sides.
            return super.setView(view,
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_18_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_1_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_18_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_1_dp));
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            return super.setPositiveButton(i, onClickListener);
        }


        @Override
        public COUIAlertDialogBuilder setTitle(int i) {
            // With showTitle false the resource id is dropped and a null title is set, so the
            // dialog shows no title.
            if (this.showTitle) {
                return super.setTitle(i);
            }
            return super.setTitle((CharSequence) null);
        }

        @Override
        public COUIAlertDialogBuilder setTitle(CharSequence charSequence) {
            // Same rule as the resource overload: the text reaches the dialog only when showTitle
            // is true.
            if (this.showTitle) {
                return super.setTitle(charSequence);
            }

            return super.setTitle(null);
        }

    }
}
