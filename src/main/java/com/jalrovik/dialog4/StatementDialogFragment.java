/*
 * Shows a full-page statement inside a bottom-sheet dialog configured from the DialogParam in the
 * arguments. Title, statement text and both button labels are applied only when non-empty, and the
 * buttons report through StatementButtonListener. DialogParam flags decide whether outside
 * touches, dragging and the back key can close the sheet, and whether the drag handle shows.
 */
package com.jalrovik.dialog4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class StatementDialogFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        // With no arguments the fragment removes itself and falls back to the base class's dialog.
        if (arguments == null) {
            FragmentManager parentFragmentManager = getParentFragmentManager();
            parentFragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
            return super.onCreateDialog(bundle);
        }
        com.garberex.appcompat.panel.COUIBottomSheetDialog dialog = new com.garberex.appcompat.panel.COUIBottomSheetDialog(requireActivity());
        COUIFullPageStatement statement = new COUIFullPageStatement(requireActivity());
        TextView textView = (TextView) statement.findViewById(R.id.txt_statement);
        if (textView != null) {
            // LinkMovementMethod makes links in the statement text clickable; highlight color 0 is
            // fully transparent, so a tapped link shows no highlight.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
        }
        DialogParam dialogParam = (DialogParam) arguments.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();
        if (!TextUtils.isEmpty(title)) {
            statement.setTitleText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            statement.setAppStatement(message);
        }
        statement.setButtonListener(new StatementButtonListener(this));
        if (!TextUtils.isEmpty(positiveBtnText)) {
            statement.setButtonText(positiveBtnText);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            statement.setExitButtonText(negativeBtnText);
        }
        dialog.setContentView(statement);
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        // When isDragCancel is false, dragging is turned off entirely, so the sheet cannot be
        // swiped away.
        dialog.getBehavior().setDraggable(dialogParam.isDragCancel());
        if (!dialogParam.isShowDragView()) {
            dialog.hideDragView();
        }
        // When back cancelling is off, BackKeyListener consumes the back key outright, on top of
        // the setCancelable(false) call below.
        if (!dialogParam.isBackCancel()) {
            dialog.setOnKeyListener(new BackKeyListener());
        }
        dialog.setCancelable(dialogParam.isBackCancel());
        return dialog;
    }
}
