/*
 * Builds a password field from an inflated layout of an edit field and a show-password check box.
 * Toggling the box, by the user or through setPwdVisibility, runs onCheckedChanged to swap masked
 * and plain display. initView fixes the masked start state, reserves end padding and reads XML
 * attributes. Focus changes of the edit field are relayed to the listener given to
 * setInputViewOnFocusChangeListener, and text watchers, hints and length limits are passed on to
 * the edit field.
 */
package com.platform.usercenter.third.ui.widget;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;

/**
 * 密码输入框
 */
public class PasswordInputViewV3 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    private NearEditText inputEdit;
    private CheckBox showPasswordBox;

    private OnFocusChangeListener focusListener = null;

    public PasswordInputViewV3(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordInputViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordInputViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_v3, this);

        inputEdit = ViewUtil.findView(this, R.id.edit_input_content);
        showPasswordBox = ViewUtil.findView(this, R.id.psw_show_checkbox);

        // A box checked in the layout makes this call fire onCheckedChanged; an unchecked one
        // fires nothing, so the masking is also set directly below.
        showPasswordBox.setOnCheckedChangeListener(this);
        showPasswordBox.setChecked(false);

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The box was just unchecked, so this takes the password transformation branch.
        if (showPasswordBox.isChecked()) {
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        inputEdit.setOnFocusChangeListener(this);
        // API 17 and later read the relative end padding so the reserved space follows layout
        // direction; older versions use the right edge.
        int end = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? inputEdit.getPaddingEnd() : inputEdit.getPaddingRight();
        // A zero end padding becomes 48 dp in pixels; any non-zero end padding from the layout is
        // kept.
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
        // Null attrs come from the one-argument constructor; the layout's own hint and enabled
        // state then stay.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String hint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(hint)) {
                // The XML hint is set as the plain hint here, unlike setTopHint; an empty hint is
                // skipped and enabled defaults to true.
                inputEdit.setHint(hint);
            }
            boolean enabled = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
            inputEdit.setEnabled(enabled);
            typedArray.recycle();
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputEdit.addTextChangedListener(watcher);
    }

    public String getInputContent() {
        // Trimmed, so " pw " returns "pw"; use getInputContentNoTrim to keep the spaces.
        return inputEdit.getText().toString().trim();
    }

    public String getInputContentNoTrim() {
        // Returns the text untouched, keeping leading or trailing spaces that getInputContent
        // strips.
        return inputEdit.getText().toString();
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
        // Moves the cursor after the last character once the display changes; with 8 characters
        // the position is 8.
        setSelection(inputEdit.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only edit-field focus changes are relayed, and only while focusListener is non-null.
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

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stores the listener that onFocusChange reads at each focus event; passing null stops the
        // relay.
        this.focusListener = listener;
    }

    public void setMaxLenght(int lenght) {
        InputFilter mInputFilter = new InputFilter.LengthFilter(lenght);
        InputFilter[] filter = new InputFilter[]{mInputFilter};
        // Installs one LengthFilter as the entire filter array, discarding any filter set earlier.
        inputEdit.setFilters(filter);
    }

    public void setPwdVisibility(final boolean visible) {
        // Goes through the check box so box and masking stay in step; onCheckedChanged runs only
        // when the checked state actually changes.
        showPasswordBox.setChecked(visible);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards to the edit field without calling super, so the container itself does not
        // become selected.
        inputEdit.setSelected(selected);
    }

    public void setSelection(int pos) {
        inputEdit.setSelection(pos);
    }

    public void setTopHint(int resId) {
        // Resolves the resource to text first because the top hint is set from a String.
        String hint = getResources().getString(resId);
        inputEdit.setTopHint(hint);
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
