/*
 * Wraps a password input, a show-password checkbox and a clear button, all inflated from one
 * layout, into a single ConstraintLayout. Construction inflates the layout, binds the three child
 * views, wires listeners in initView and then applies XML attributes, so the enabled flag from XML
 * is applied after the listener setup. The checkbox switches between the masking and plain
 * transformation methods. The clear button empties the field and reopens the keyboard, and losing
 * focus hides the clear button. Callers read the trimmed text through getInputContent or reach the
 * child views through the getters.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.util.KeyboardUtil;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;

public class AccountPassWordEditText extends ConstraintLayout {
    private NearEditText passwordEdit;
    private CheckBox showPwdCheckBox;
    private ImageButton clearPasswordIv;

    public AccountPassWordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AccountPassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews(View view) {
        passwordEdit = (NearEditText) view.findViewById(R.id.account_login_password_input_edit);
        showPwdCheckBox = (CheckBox) view.findViewById(R.id.account_login_hint_password_cbox);
        clearPasswordIv = (ImageButton) view.findViewById(R.id.account_login_password_clear_iv);
    }

    /**
     * The children must be bound before initView attaches listeners to them, and readAttributes
     * runs last so the XML hint and enabled flag land on a fully set-up field.
     */
    private void init(Context context, AttributeSet attrs) {
        View rootView = ViewGroup.inflate(getContext(), R.layout.layout_account_login_password_edit, this);
        bindViews(rootView);
        initView();
        readAttributes(context, attrs);
    }

    /**
     * Only focus loss is acted on; gaining focus leaves the clear button's visibility as it was.
     */
    private void onFocusChanged(View view, boolean focus) {
        if (!focus) {
            clearPasswordIv.setVisibility(GONE);
        }
    }

    private View.OnFocusChangeListener getOnFocusListener() {
        return (view, b) -> onFocusChanged(view, b);
    }

    /**
     * Checked shows the text as typed, unchecked masks it.
     */
    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The caret is placed after the last character once the new transformation is set; an
        // empty field is skipped, so setSelection never runs on empty text.
        Editable editable = passwordEdit.getEditableText();
        if (!TextUtils.isEmpty(editable)) {
            setSelection(editable.length());
        }
    }

    /**
     * Clearing, then focusing, then showing the keyboard lets the user type a new password at
     * once; requestEditFocus makes the field focusable first so the focus request can take effect.
     */
    private void onClearClick(View v) {
        passwordEdit.setText("");
        requestEditFocus();
        KeyboardUtil.showKeyboard(passwordEdit);
    }

    private void initView() {
        // 方向为从左到右
        passwordEdit.setTextDirection(View.TEXT_DIRECTION_LTR);
        //设置该内容对齐方式始终保持左对齐
        passwordEdit.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The listener only reacts to later changes, so the branch below applies the checkbox's
        // state at construction time to the field.
        showPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));

        if (showPwdCheckBox.isChecked()) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 设置输入内容为密码格式
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setOnFocusChangeListener(getOnFocusListener());
        // 设置清除密码按钮的监听器
        clearPasswordIv.setOnClickListener(v -> onClearClick(v));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // A view built in code has no attributes, so the field keeps its defaults and stays
        // enabled.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // An absent or empty hint leaves the field's top hint untouched.
        String hitText = a.getString(R.styleable.InputView_input_hint);
        // 设置提示
        if (!TextUtils.isEmpty(hitText)) {
            passwordEdit.setTopHint(hitText);
        }
        // 设置是否能编辑
        boolean input_enable = a.getBoolean(R.styleable.InputView_input_enable, true);
        // The attribute defaults to true, so the field is editable unless the XML turns it off.
        passwordEdit.setEnabled(input_enable);
        a.recycle();
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        passwordEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 获取删除按钮
     *
     * @return 删除按钮
     */
    public ImageButton getClearPasswordIv() {
        return clearPasswordIv;
    }

    /**
     * 获取输入的内容
     *
     * @return 输入内容
     */
    public String getInputContent() {
        // Returns an empty string rather than null for empty input; otherwise leading and trailing
        // whitespace is trimmed, so "  ab c " comes back as "ab c".
        String password = "";
        Editable ps = passwordEdit.getText();
        if (!TextUtils.isEmpty(ps)) {
            password = ps.toString().trim();
        }
        return password;
    }

    /**
     * 获取编辑框
     *
     * @return 编辑框
     */
    public NearEditText getPasswordEdit() {
        return passwordEdit;
    }

    /**
     * requestFocus does nothing on a view that is not focusable, so both focusable flags are set
     * before asking for focus.
     */
    public void requestEditFocus() {
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces every filter on the field, so any earlier filter is dropped and only
        // this length limit remains.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        passwordEdit.setFilters(inputFilters);
    }

    public void setPdEdit(String content) {
        passwordEdit.setText(content);
    }

    /**
     * Forwards the selected state to the edit text only; super is not called, so this container's
     * own selected state does not change.
     */
    @Override
    public void setSelected(boolean selected) {
        passwordEdit.setSelected(selected);
    }

    /**
     * The index goes straight to the edit text and must lie within the current text length.
     */
    public void setSelection(int select) {
        passwordEdit.setSelection(select);
    }
}
