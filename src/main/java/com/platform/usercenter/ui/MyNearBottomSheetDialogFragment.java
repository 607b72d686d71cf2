package com.platform.usercenter.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.ui.widget.MyNearBottomSheetBehavior;

/**
 * The cloud guide's bottom sheet: a panel sheet whose dismissal is told with the dialog, and whose
 * nested pre-scroll can be handed to the shown guide page.
 */
public class MyNearBottomSheetDialogFragment extends NearBottomSheetDialogFragment {

    private DialogInterface.OnDismissListener dialogDismissListener;
    private MyNearBottomSheetBehavior.NestedPreScrollListener nestedPreScrollListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialogDismissListener = listener;
    }

    public void setCanceledOnTouchOutside2(boolean canceled) {
        setIsCanceledOnTouchOutSide(canceled);
    }

    public void setOnNestedPreScrollListener(MyNearBottomSheetBehavior.NestedPreScrollListener listener) {
        nestedPreScrollListener = listener;
        applyNestedPreScrollListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyNestedPreScrollListener();
    }

    private void applyNestedPreScrollListener() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog
                && ((BottomSheetDialog) dialog).getBehavior() instanceof MyNearBottomSheetBehavior) {
            ((MyNearBottomSheetBehavior<?>) ((BottomSheetDialog) dialog).getBehavior())
                    .setOnNestedPreScrollListener(nestedPreScrollListener);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss(dialog);
        }
    }
}
