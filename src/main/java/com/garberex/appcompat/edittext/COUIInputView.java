package com.garberex.appcompat.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input row: a {@link COUIEditText} with an error line under it. When errors are enabled,
 * {@link #showError(CharSequence)} marks the field and shows the message.
 */
public class COUIInputView extends LinearLayout {
    private final COUIEditText editText;
    private final TextView errorView;
    private boolean enableError;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new COUIEditText(context);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setTextColor(Color.rgb(0xEA, 0x3D, 0x3D));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public TextView getErrorView() {
        return errorView;
    }

    public void setHint(CharSequence hint) {
        editText.setTopHint(hint);
    }

    /** Allows error messages; turning it off hides any error shown. */
    public void setEnableError(boolean enable) {
        enableError = enable;
        if (!enable) {
            showError(null);
        }
    }

    public boolean isEnableError() {
        return enableError;
    }

    /** Shows the message as an error, or clears the error when it is empty. */
    public void showError(CharSequence error) {
        boolean empty = TextUtils.isEmpty(error);
        editText.setErrorState(!empty);
        errorView.setText(error);
        errorView.setVisibility(!empty && enableError ? VISIBLE : GONE);
    }
}
