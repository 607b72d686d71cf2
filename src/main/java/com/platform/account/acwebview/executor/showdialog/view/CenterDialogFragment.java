/*
 * Builds a centered alert from the DialogParam in its arguments. It has an optional title and
 * message and up to three buttons: positive, negative and neutral, each added only when its text
 * is non-empty. Any press sets mIsClickDismiss and reports btnPositive, btnNegative or btnNeutral
 * to the parent through returnBtnClickEvent.
 */
package com.platform.account.acwebview.executor.showdialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

/**
 * 中间弹框
 */
public class CenterDialogFragment extends BaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        CenterDialogFragment fragment = new CenterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //获取Bundle数据
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and falls back to the default dialog, so a
        // Dialog is still returned.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String leftText = dialogParam.getNegativeBtnText();
        String rightText = dialogParam.getPositiveBtnText();
        String centerText = dialogParam.getNeutralBtnText();
        //弹框标题信息
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        //弹框描述信息
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // One listener serves all three buttons and tells them apart by the which argument.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String clickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    clickEvent = JSON_BTN_POSITIVE_VALUE;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;
                // Any other id reports an empty clickEvent string.
                default:
                    break;
            }
            //点击事件
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);
        };
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, listener);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, listener);
        }
        if (!TextUtils.isEmpty(centerText)) {
            builder.setNeutralButton(centerText, listener);
        }
        //是否可以通过返回事件取消弹框
        builder.setCancelable(dialogParam.isBackCancel());
        // A dismissal by back key fires no listener. mIsClickDismiss therefore stays false, and
        // onDestroy in the base class reports btnCancel.
        return builder.create();
    }
}
