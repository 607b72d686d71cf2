/*
 * Shows a bottom sheet that contains a COUIFullPageStatement built from the DialogParam in its
 * arguments. The statement holds a title, the statement text, a main button labelled with the
 * positive text and an exit button labelled with the negative text. The main button reports
 * btnPositive and the exit button reports btnNegative. DialogParam flags decide four behaviours:
 * cancel on outside touch, dragging, whether the drag handle is visible, and what the back key
 * does.
 */
package com.platform.account.acwebview.executor.showdialog.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.platform.account.acwebview.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

/**
 * 底部Panel弹框类型
 */
public class BottomPanelDialogFragment extends BaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        BottomPanelDialogFragment fragment = new BottomPanelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //获取Bundle数据
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and returns the default dialog instead of
        // the sheet.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIBottomSheetDialog bottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        COUIFullPageStatement statementProtocol = new COUIFullPageStatement(requireActivity());
        // LinkMovementMethod makes links in the statement text clickable. The transparent
        // highlight stops a tapped link from drawing a coloured background.
        TextView appStatement = statementProtocol.findViewById(R.id.txt_statement);
        if (null != appStatement) {
            appStatement.setMovementMethod(LinkMovementMethod.getInstance());
            appStatement.setHighlightColor(Color.TRANSPARENT);
        }
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String leftText = dialogParam.getNegativeBtnText();
        String rightText = dialogParam.getPositiveBtnText();
        //弹框标题信息
        if (!TextUtils.isEmpty(title)) {
            statementProtocol.setTitleText(title);
        }

        //弹框描述信息
        if (!TextUtils.isEmpty(message)) {
            statementProtocol.setAppStatement(message);
        }
        // The listener is attached whatever the button texts are. An empty title, message or
        // button text simply leaves that part unset.
        setOnStatementActionListener(statementProtocol);
        if (!TextUtils.isEmpty(rightText)) {
            statementProtocol.setButtonText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            statementProtocol.setExitButtonText(leftText);
        }
        bottomSheetDialog.setContentView(statementProtocol);
        bottomSheetDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        // When isDragCancel is false the sheet cannot be dragged down, so a drag cannot close it.
        bottomSheetDialog.getBehavior().setDraggable(dialogParam.isDragCancel());
        if (!dialogParam.isShowDragView()) {
            bottomSheetDialog.hideDragView();
        }
        // The key listener returns true only for KEYCODE_BACK, which consumes back presses. Other
        // keys return false and are handled normally. setCancelable(false) below applies the same
        // rule to the dialog itself.
        if (!dialogParam.isBackCancel()) {
            // 拦截返回键
            bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        bottomSheetDialog.setCancelable(dialogParam.isBackCancel());
        return bottomSheetDialog;
    }

    /**
     * Maps the statement's two buttons to result values. mIsClickDismiss is set first, so that
     * onDestroy does not also report btnCancel.
     */
    private void setOnStatementActionListener(COUIFullPageStatement appStatement) {
        appStatement.setButtonListener(new COUIFullPageStatement.f_2() {
            @Override
            public void onBottomButtonClick() {
                //点击事件
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
            }

            @Override
            public void onExitButtonClick() {
                //点击事件
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
            }
        });
    }

}
