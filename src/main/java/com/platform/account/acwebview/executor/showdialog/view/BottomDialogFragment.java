/*
 * Builds a bottom-style alert from the DialogParam stored in its arguments under
 * "fragment_bundle_param_key". It shows only the message plus neutral and negative buttons, and
 * each button is added only when its text is non-empty. A press sets mIsClickDismiss and reports
 * btnNeutral or btnNegative through returnBtnClickEvent.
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
 * 底部弹框类型
 */
public class BottomDialogFragment extends BaseDialogFragment {
    /**
     * The arguments must carry the DialogParam under "fragment_bundle_param_key", because
     * onCreateDialog reads it from there.
     */
    public static DialogFragment newInstance(Bundle args) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and returns the default dialog, so
        // onCreateDialog still returns a non-null Dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        // This layout uses no title and no positive button, even when the DialogParam carries
        // them.
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String message = dialogParam.getMessage();
        String centerText = dialogParam.getNeutralBtnText();
        String leftText = dialogParam.getNegativeBtnText();
        //弹框描述信息
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String clickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;
                // Any other button id reports an empty clickEvent string.
                default:
                    break;
            }
            //点击事件
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);
        };
        // A button with empty text is not added. For example, a param with only negative text
        // shows a single button.
        if (!TextUtils.isEmpty(centerText)) {
            builder.setNeutralButton(centerText, listener);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, listener);
        }
        //是否可以通过返回事件取消弹框
        builder.setCancelable(dialogParam.isBackCancel());
        return builder.create();
    }
}
