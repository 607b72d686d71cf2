/*
 * Password field widget that inflates a layout holding an edit text and a show-password checkbox,
 * starts the text masked, and switches between masked and plain text as the checkbox toggles.
 * Focus changes on the edit text are passed on to one optional listener, and XML attributes set
 * the hint and enabled state. Most public methods delegate straight to the inner edit text, which
 * getInputText also exposes.
 */
package com.platform.usercenter.support.widget;

import android.annotation.SuppressLint;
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

public class PasswordInputViewV3 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    private NearEditText inputText;
    private CheckBox pwdCheckBox;         //显示密码控件
    /**
     * Set by setInputViewOnFocusChangeListener; while null, focus changes are not forwarded.
     */
    private View.OnFocusChangeListener focusChangeListener = null;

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

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.widget_psw_input_view_v3, this);
        inputText = ViewUtil.findView(this, R.id.edit_input_content);
        inputText.setQuickDeleteDrawable(R.drawable.ac_ic_edit_text_delete);
        inputText.setDeleteDrawableVisible(true);
        pwdCheckBox = ViewUtil.findView(this, R.id.psw_show_checkbox);

        pwdCheckBox.setOnCheckedChangeListener(this);

        // setChecked(false) on a box that is already unchecked does not call onCheckedChanged, so
        // the masking is applied explicitly just below.
        pwdCheckBox.setChecked(false);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (pwdCheckBox.isChecked()) { // 显示
            inputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        inputText.setOnFocusChangeListener(this);

        // Relative padding methods exist from API 17 (JELLY_BEAN_MR1); older versions read and set
        // right padding instead.
        int endPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? inputText.getPaddingEnd() : inputText.getPaddingRight();
        // Only when the layout gives no end padding is 48dp reserved at the end; existing end
        // padding is left as it is.
        if (endPadding == 0) {
            int rightPadding = DimenUtil.dip2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                inputText.setPaddingRelative(inputText.getPaddingStart(), inputText.getPaddingTop(), rightPadding, inputText.getPaddingBottom());
            } else {
                inputText.setPadding(inputText.getPaddingLeft(), inputText.getPaddingTop(), rightPadding, inputText.getPaddingBottom());
            }
        }

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Views built in code have no AttributeSet, so the hint and enabled state keep their
        // layout defaults.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String inputHint = typedArray.getString(R.styleable.InputView_input_hint);
            // An empty or missing hint attribute keeps the layout's hint; input_enable defaults to
            // true when absent.
            if (!TextUtils.isEmpty(inputHint)) {
                inputText.setHint(inputHint);
            }
            boolean inputEnable = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
            inputText.setEnabled(inputEnable);
            typedArray.recycle();
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        inputText.addTextChangedListener(textWatcher);
    }

    /**
     * Same as addTextWatcher; each call adds one more watcher, so passing one watcher to both
     * registers it twice.
     */
    public void addTextChangedWatcher(TextWatcher textWatcher) {
        inputText.addTextChangedListener(textWatcher);
    }

    public void clearInput() {
        inputText.setText("");
    }

    public void requestInputFocus() {
        inputText.requestFocus();
    }

    public String getInputContent() {
        // Trims leading and trailing whitespace; use getInputContentNoTrim when spaces belong to
        // the password.
        return inputText.getText().toString().trim();
    }


    public String getInputContentNoTrim() {
        return inputText.getText().toString();
    }

    public NearEditText getInputText() {
        return inputText;
    }


    public boolean getInputViewFoucsStatus() {
        return inputText.isFocused();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { // 显示密码
            inputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else { // 隐藏
            inputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can reset the cursor, so it is put back at the end;
        // with 8 characters typed the selection becomes 8.
        setSelection(inputText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner edit text, on which this view registered itself, is forwarded.
        if (v.getId() == R.id.edit_input_content) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        inputText.setImeOptions(imeOptions);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setInputEditOnTouchListener(View.OnTouchListener onTouchListener) {
        inputText.setOnTouchListener(onTouchListener);
    }


    public void setInputHint(int hintId) {
        inputText.setHint(hintId);
    }

    public void setInputText(String inputContent) {
        inputText.setText(inputContent);
    }

    public void setInputViewEnable(boolean enable) {
        inputText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setMaxLenght(int max) {
        // Replaces every input filter on the edit text with one length filter; max 20 stops input
        // at 20 characters.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(max)};
        inputText.setFilters(inputFilters);
    }

    public void setPwdVisibility(boolean isShow) {
        // Goes through the checkbox so onCheckedChanged updates masking and cursor, but only when
        // the checked state actually changes.
        pwdCheckBox.setChecked(isShow);
    }

    /**
     * Selection state goes to the inner edit text rather than to this layout.
     */
    @Override
    public void setSelected(boolean selected) {
        inputText.setSelected(selected);
    }

    public void setSelection(int pos) {
        inputText.setSelection(pos);
    }

    public void setTopHint(int hint) {
        // hint is a string resource id, resolved to text before being set as the top hint.
        String text = getResources().getString(hint);
        inputText.setTopHint(text);
    }

    public void setTypeFace(Typeface typeFace) {
        inputText.setTypeface(typeFace);
    }

    public void setInputHint(String hint) {
        inputText.setHint(hint);
    }
}
