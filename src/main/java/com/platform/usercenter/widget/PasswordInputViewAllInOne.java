/*
 * Wraps a text field and a show-password check box. The box switches the field between masked and
 * plain display and moves the cursor to the end, while the field's focus changes are passed on to
 * one listener set from outside. Setup inflates the layout, starts masked, gives the field a 48dp
 * end padding when it has none, and then applies the hint and enabled state from XML attributes.
 * The other public methods forward to the field or the box.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class PasswordInputViewAllInOne extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    private NearEditText editText;

    /**
     * Null until setInputViewOnFocusChangeListener; only one listener is kept, and a new one
     * replaces the old.
     */
    private View.OnFocusChangeListener focusChangeListener = null;

    private CheckBox pwdCheckBox;

    /**
     * attrs is null here, so applyAttributes returns at once and the layout's own hint and enabled
     * state stay.
     */
    public PasswordInputViewAllInOne(Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_all_in_one, this);
        editText = ViewUtil.findView(this, R.id.edit_input_content);
        pwdCheckBox = ViewUtil.findView(this, R.id.psw_show_checkbox);
        pwdCheckBox.setOnCheckedChangeListener(this);
        // setChecked fires the listener only when the state changes, so the transformation is also
        // set explicitly below; the box is unchecked here, so the masked branch runs.
        pwdCheckBox.setChecked(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (pwdCheckBox.isChecked()) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The field reports focus to this view, which forwards it in onFocusChange.
        editText.setOnFocusChangeListener(this);

        // Before API 17 there is no end padding, so the right padding stands in for it.
        int privatePaddingEnd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? editText.getPaddingEnd() : editText.getPaddingRight();
        // Only a field with no end padding gets 48dp; a padding set in the layout is kept.
        if (privatePaddingEnd == 0) {
            int dimensionMoegen7 = DimenUtil.dpToPx(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(), dimensionMoegen7, editText.getPaddingBottom());
            } else {
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), dimensionMoegen7, editText.getPaddingBottom());
            }
        }

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The TypedArray must be recycled after reading, as done below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = typedArray.getString(R.styleable.InputView_input_hint);
        // An empty or missing hint keeps the layout's hint.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // The field is enabled unless the attribute says otherwise.
        boolean enable = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
        editText.setEnabled(enable);

        typedArray.recycle();
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * 文本输入框去掉空格后的内容
     */
    public String getInputContent() {
        return editText.getText().toString().trim();
    }

    /**
     * 文本输入框原始内容（可能有空格）
     */
    public String getInputContentNoTrim() {
        return editText.getText().toString();
    }

    public NearEditText getInputText() {
        return editText;
    }

    /**
     * 返回密码输入框是否focus
     */
    public boolean getInputViewFoucsStatus() {
        return editText.isFocused();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, so typing continues at the end after masking
        // changes.
        setSelection(editText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only events from the inner field are forwarded.
        if (v.getId() == R.id.edit_input_content) {
            if (null != focusChangeListener) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener listener) {
        editText.setOnTouchListener(listener);
    }

    public void setInputHint(int resid) {
        editText.setHint(resid);
    }

    public void setInputText(String str) {
        editText.setText(str);
    }

    /**
     * 设置文本输入框是否可编辑
     */
    public void setInputViewEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    /**
     * 设置文本输入框最大输入长度
     */
    public void setMaxLenght(int lenth) {
        // Replaces every existing filter on the field with this single length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(lenth)};
        editText.setFilters(filters);
    }

    public void setPwdVisibility(boolean isVisible) {
        // When the state changes, this goes through onCheckedChanged, which updates masking and
        // the cursor.
        pwdCheckBox.setChecked(isVisible);
    }

    @Override
    public void setSelected(boolean selected) {
        editText.setSelected(selected);
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setTopHint(int hintId) {
        // Resolves the resource id to a string because setTopHint takes text.
        String hint = getResources().getString(hintId);
        editText.setTopHint(hint);
    }

    public void setTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setInputHint(String str) {
        editText.setHint(str);
    }
}
