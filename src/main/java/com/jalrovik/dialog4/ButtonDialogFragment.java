/*
 * Builds an alert dialog from the DialogParam stored in the fragment arguments under
 * "fragment_bundle_param_key". It shows the title, the message and each of the positive, negative
 * and neutral buttons only when that text is non-empty. All buttons share one
 * DialogClickListener2, and the param's isBackCancel flag decides whether the dialog can be
 * cancelled. Without arguments the fragment removes itself instead.
 */
package com.jalrovik.dialog4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.family.DialogClickListener2;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class ButtonDialogFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        // With no arguments there is nothing to show, so the fragment schedules its own removal
        // from the parent manager and still returns the default dialog the method must produce.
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
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();
        String neutralBtnText = dialogParam.getNeutralBtnText();
        // TextUtils.isEmpty is true for null as well as empty strings, so an unset field leaves
        // that part off the dialog.
        if (!TextUtils.isEmpty(title)) {
            alertDialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialogBuilder.setMessage(message);
        }
        DialogClickListener2 dialogListener = new DialogClickListener2(3, this);
        if (!TextUtils.isEmpty(positiveBtnText)) {
            alertDialogBuilder.setPositiveButton(positiveBtnText, dialogListener);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            alertDialogBuilder.setNegativeButton(negativeBtnText, dialogListener);
        }
        if (!TextUtils.isEmpty(neutralBtnText)) {
            alertDialogBuilder.setNeutralButton(neutralBtnText, dialogListener);
        }
        setCancelable(dialogParam.isBackCancel());
        return alertDialogBuilder.create();
    }
}
