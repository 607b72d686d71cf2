/*
 * Builds a centered alert fragment whose title and message come from its arguments and which has a
 * single confirm button. A static listener handles the confirm button and is shared by every
 * instance. Releasing Back is turned into a "center_authority_dialog_back" fragment result on the
 * parent fragment manager before the dialog is dismissed.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.ui.R;

/**
 * 中间弹窗.
 */

public class CenterAuthorityDialog extends DialogFragment {

    /**
     * Static, so every instance uses the same listener and it lives beyond any one dialog.
     */
    private static DialogInterface.OnClickListener positiveClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, because getString is called on them
        // without a null check.
        Bundle args = getArguments();

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("authority_title"))
                .setMessage(args.getString("authority_content"))
                .setPositiveTextColor(0xFF39BF56)
                .setPositiveButton(R.string.uc_ui_authority_dialog_confirm_button_text, positiveClickListener)
                .create();

        dialog.setOnKeyListener((d, keyCode, event) -> {
            // The Back release is consumed and reported under
            // "center_authority_dialog_back" before dismissing.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                getParentFragmentManager().setFragmentResult("center_authority_dialog_back", Bundle.EMPTY);
                dialog.dismiss();
                return true;
            }
            return false;
        });
        // setButtonIsBold is applied to the positive button after show.
        dialog.show();
        dialog.setButtonIsBold(AlertDialog.BUTTON_POSITIVE, 0, 0);
        return dialog;
    }
}
