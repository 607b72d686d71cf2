/*
 * Deprecated dialog fragment that shows a spinning dialog whose title resource and cancelability
 * come from its arguments. newInstance stores both values, and onCreateDialog reads them back when
 * the dialog is built, so they survive fragment recreation.
 */
package com.platform.account.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.res.R;

@Deprecated
public class RotatingFragment extends DialogFragment {

    public static final String TAG = RotatingFragment.class.getSimpleName();

    private static final String TITLE    = "title";

    private static final String IS_CANCEL = "isCancel";

    /**
     * @param textResId 标题资源id
     * @param isCancel  是否可以取消
     */
    public static RotatingFragment newInstance(int textResId, boolean isCancel) {
        final Bundle args = new Bundle();
        final RotatingFragment fragment = new RotatingFragment();
        args.putInt(TITLE, textResId);
        args.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments are set; a missing flag defaults to false,
        // making the dialog non-cancelable.
        boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        AlertDialog  alertDialog = new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating)
                .create();
        if (getArguments() != null) {
            // Title is the string resource id stored by newInstance.
            alertDialog.setTitle(requireArguments().getInt(TITLE));
        }
        // Back-press cancel and outside-touch cancel follow the same flag, so a cancelable dialog
        // can be closed both ways.
        alertDialog.setCancelable(isCancel);
        alertDialog.setCanceledOnTouchOutside(isCancel);
        // Any key release dismisses the dialog only when isCancel is true; returning false lets
        // normal key handling continue.
        alertDialog.setOnKeyListener((DialogInterface.OnKeyListener) (dialog, keyCode, event) -> {
            if (isCancel && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return false;
        });
        return alertDialog;
    }
}
