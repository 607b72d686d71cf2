/*
 * Builds a password field from an inflated layout holding an edit field and a show-password check
 * box. The check box drives onCheckedChanged, which swaps the edit field between masked and plain
 * display and moves the cursor to the end. initView sets the masked state first, reserves end
 * padding and then applies XML attributes through initAttrs. The remaining setters and getters
 * pass straight through to the edit field.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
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

import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;

/**
 * 密码输入框
 */
public class PasswordInputViewV2 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    private NearEditText inputEdit;
    private CheckBox showPasswordBox;

    private OnFocusChangeListener focusListener = null;

    public PasswordInputViewV2(Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_v2, this);

        inputEdit = ViewUtil.findView(this, R.id.edit_input_content);
        showPasswordBox = ViewUtil.findView(this, R.id.psw_show_checkbox);

        // If the layout had the box checked, this call fires onCheckedChanged; if it was already
        // unchecked, no callback runs, which is why the masking is also set directly below.
        showPasswordBox.setOnCheckedChangeListener(this);
        showPasswordBox.setChecked(false);

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // After the reset above isChecked() is false, so the password transformation is the one
        // applied here.
        if (showPasswordBox.isChecked()) {
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        inputEdit.setOnFocusChangeListener(this);
        // From API 17 the relative end padding is read, so the reserved space follows layout
        // direction; older versions use the right edge.
        int end = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? inputEdit.getPaddingEnd() : inputEdit.getPaddingRight();
        // Only a zero end padding is replaced, with 48 dp converted to pixels; an end padding
        // given by the layout is kept.
        if (end == 0) {
            int dp30 = DimenUtil.dpToPx(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                inputEdit.setPaddingRelative(inputEdit.getPaddingStart(), inputEdit.getPaddingTop(),
                        dp30, inputEdit.getPaddingBottom());
            } else {
                inputEdit.setPadding(inputEdit.getPaddingLeft(), inputEdit.getPaddingTop(),
                        dp30, inputEdit.getPaddingBottom());
            }
        }
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so nothing is read and the layout's own
        // hint and enabled state stay.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String hint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(hint)) {
                inputEdit.setTopHint(hint);
            }
            // Enabled defaults to true when the attribute is absent; the hint above goes to the
            // top hint and is skipped when empty.
            boolean enabled = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
            inputEdit.setEnabled(enabled);
            typedArray.recycle();
        }
    }

    public String getInputContent() {
        // Leading and trailing spaces are trimmed, so "  ab " returns "ab".
        return inputEdit.getText().toString().trim();
    }

    public NearEditText getInputText() {
        return inputEdit;
    }

    public boolean getInputViewFoucsStatus() {
        return inputEdit.isFocused();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the display changes; with 8 characters the
        // position is 8.
        setSelection(inputEdit.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus changes of the edit field are forwarded, and only when focusListener is
        // non-null.
        if (v.getId() == R.id.edit_input_content) {
            if (focusListener != null) {
                focusListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputEdit.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int option) {
        inputEdit.setImeOptions(option);
    }

    public void setInputEditOnTouchListener(OnTouchListener listener) {
        inputEdit.setOnTouchListener(listener);
    }

    public void setInputHint(int resId) {
        inputEdit.setHint(resId);
    }

    public void setInputText(String text) {
        inputEdit.setText(text);
    }

    public void setInputViewEnable(boolean enable) {
        inputEdit.setEnabled(enable);
    }

    public void setMaxLenght(int lenght) {
        InputFilter mInputFilter = new InputFilter.LengthFilter(lenght);
        InputFilter[] filter = new InputFilter[]{mInputFilter};
        // Replaces the whole filter array with one LengthFilter, so any filter set earlier on the
        // edit field is dropped.
        inputEdit.setFilters(filter);
    }


    @Override
    public void setSelected(boolean selected) {
        // Selected state goes to the edit field only; super is not called, so this container's own
        // selected state is unchanged.
        inputEdit.setSelected(selected);
    }

    public void setSelection(int pos) {
        inputEdit.setSelection(pos);
    }

    public void setTypeFace(Typeface face) {
        inputEdit.setTypeface(face);
    }

    /**
     * 设置输入框预留与默认hint
     */
    public void setInputHint(String hint) {
        inputEdit.setHint(hint);
    }
}
