/*
 * Shared base for the dialog fragments. Each button press or cancellation is sent to the parent
 * FragmentManager as a fragment result under "fragment_correspond_request_key", with the button
 * value stored in "clickEvent". Subclasses set mIsClickDismiss before reporting a click, so that
 * onDestroy does not send a second "btnCancel" result.
 */
package com.platform.account.acwebview.executor.showdialog.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.platform.account.base.log.AccountLogUtil;

public class BaseDialogFragment extends DialogFragment {
    /**
     * 对应WEB端按钮的枚举值
     */
    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";
    /**
     * 对应WEB端按钮的枚举值
     */
    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";
    /**
     * 对应WEB端按钮的枚举值
     */
    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";

    /**
     * Reported when the fragment is destroyed without any button having been clicked.
     */
    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";

    private static final String TAG = "BaseDialogFragment";
    /**
     * 是否点击弹框按钮
     */
    protected boolean mIsClickDismiss;

    /**
     * getDialog() is checked first because requireDialog() throws IllegalStateException when no
     * dialog exists.
     */
    protected void dismissDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            requireDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For example, a dismissal by back key leaves the flag false, so the parent receives
        // btnCancel. A button click has already sent its own value.
        if (!mIsClickDismiss) {
            //返回取消事件
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        dismissDialog();
    }

    /**
     * 把点击事件通过系统方法setFragmentResult这个方法，给activity
     */
    protected void returnBtnClickEvent(String clickEvent) {
        AccountLogUtil.i(TAG, "clickEvent:" + clickEvent);
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent", clickEvent);
        // The result is posted before the dialog is dismissed, so the parent gets the value even
        // though dismissal follows.
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", bundle);
        dismissDialog();
    }
}
