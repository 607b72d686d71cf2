/*
 * Builds a message-only alert dialog from the DialogParam stored in the fragment arguments under
 * "fragment_bundle_param_key". It has no title or positive button, only the message and the
 * neutral and negative buttons, each added only when its text is non-empty. Both buttons share one
 * DialogClickListener, and isBackCancel decides whether the dialog can be cancelled. Without
 * arguments the fragment removes itself.
 */
package com.jalrovik.dialog4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog.DialogClickListener;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class MessageDialogFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        // Commit only schedules the removal, so a default dialog must still be returned here.
        if (arguments == null) {
            FragmentManager parentFragmentManager = getParentFragmentManager();
            parentFragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
            return super.onCreateDialog(bundle);
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireActivity());
        DialogParam dialogParam = (DialogParam) arguments.getParcelable("fragment_bundle_param_key");
        String message = dialogParam.getMessage();
        String neutralBtnText = dialogParam.getNeutralBtnText();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        if (!TextUtils.isEmpty(message)) {
            alertDialogBuilder.setMessage(message);
        }
        DialogClickListener dialogListener = new DialogClickListener(4, this);
        if (!TextUtils.isEmpty(neutralBtnText)) {
            alertDialogBuilder.setNeutralButton(neutralBtnText, dialogListener);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            alertDialogBuilder.setNegativeButton(negativeBtnText, dialogListener);
        }
        // If the dialog goes away while hasClicked is still false, BaseDialogFragment.onDestroy
        // reports "btnCancel" to the parent.
        setCancelable(dialogParam.isBackCancel());
        return alertDialogBuilder.create();
    }
}
