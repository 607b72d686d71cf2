/*
 * Password field made of an inflated edit text and a show-password checkbox. The checkbox drives
 * masking through onCheckedChanged, which swaps the transformation method and moves the cursor to
 * the end; setPwdVisibility goes through the same path. Focus changes on the edit text are
 * forwarded to one optional external listener, and most other public methods delegate straight to
 * the edit text. init runs from every constructor and must finish first, because the other methods
 * read the views it looks up.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.account.base.utils.ui.DensityUtil;
import com.heytap.usercenter.R;

public class PasswordInputViewV3 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    public COUIEditText editText;
    public CheckBox showPwdCheckBox;
    public OnFocusChangeListener focusChangeListener = null;

    public PasswordInputViewV3(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ac_layout_widget_res_psw_input_view_v3, this);
        editText = findViewById(R.id.edit_input_content);
        editText.setFastDeletable(true);
        showPwdCheckBox = findViewById(R.id.psw_show_checkbox);
        showPwdCheckBox.setOnCheckedChangeListener(this);
        //password input mode
        showPwdCheckBox.setChecked(false);
        // The input type marks the text as a password; since the checkbox was just unchecked, the
        // branch below applies the masking transformation.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (showPwdCheckBox.isChecked()) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setOnFocusChangeListener(this);
        // Reserves 48 dp at the end only when the layout supplied no end padding; a padding set in
        // the layout is kept.
        if (editText.getPaddingEnd() == 0) {
            // 右内边距
            int paddingEnd = DensityUtil.dip2px(context, 48);
            editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(),
                    paddingEnd,
                    editText.getPaddingBottom());
        }

        // 解析自定义属性
        if (attrs != null) {
            // Attributes are read from the InputView styleable by index: index 5 as the hint and
            // index 4 as the enabled flag, defaulting to enabled; an empty hint leaves the
            // layout's hint in place.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.platform.usercenter.main.R.styleable.InputView);
            if (typedArray != null) {
                String hint = typedArray.getString(5);
                if (!TextUtils.isEmpty(hint)) {
                    editText.setHint(hint);
                }
                final boolean enable = typedArray.getBoolean(4, true);
                editText.setEnabled(enable);
                typedArray.recycle();
            }
        }
    }

    public final void requestInputFocus() {
        editText.requestFocus();
    }

    // 获取 输入框内容
    public String getInputContent() {
        // Trims leading and trailing whitespace; use getInputContentNoTrim when spaces belong to
        // the password.
        return editText.getText().toString().trim();
    }

    // 获取 输入框内容
    public String getInputContentNoTrim() {
        return editText.getText().toString();
    }

    public COUIEditText getInputText() {
        return editText;
    }

    public boolean getInputViewFoucsStatus() {
        return editText.isFocused();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character so the caret stays at the end after each
        // toggle.
        setSelection(editText.getText().length());
    }

    public void setEditorActionListener(TextView.OnEditorActionListener actionListener) {
        editText.setOnEditorActionListener(actionListener);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setInputEditOnTouchListener(OnTouchListener touchListener) {
        editText.setOnTouchListener(touchListener);
    }

    public void setInputHint(int res_id) {
        editText.setHint(res_id);
    }

    public void setInputText(String pwd) {
        editText.setText(pwd);
    }

    public void setInputViewEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener l) {
        // Only one listener is kept; a new call replaces the previous one, and null stops
        // forwarding.
        focusChangeListener = l;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Forwards only events whose view id matches the inner edit text, the one view this
        // listener is registered on in init.
        if (v.getId() == R.id.edit_input_content) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setMaxLenght(int maxLen) {
        // Replaces every filter on the edit text with a single length limit, so any filters set
        // earlier are dropped.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLen)};
        editText.setFilters(inputFilters);
    }

    public void setPwdVisibility(boolean isvsb) {
        // Checking shows the password; a change of state runs onCheckedChanged, while setting the
        // current state again triggers nothing.
        showPwdCheckBox.setChecked(isvsb);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the selected state to the edit text only; the container's own selected state is
        // left unchanged.
        editText.setSelected(selected);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setTopHint(int resId) {
        String topHint = getResources().getString(resId);
        editText.setTopHint(topHint);
    }

    public void setTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }
}
