/*
 * Combines a numeric verification-code field, a clear icon and a wait-time button, all inflated
 * from one layout. Construction inflates and binds the views, installs listeners, then reads XML
 * attributes. Every text change runs two watchers: the textWatcher field updates the clear icon
 * and forwards the Editable to the registered InputTextChangeListener, and the adapter watcher
 * also toggles the clear icon. The view registers itself as the field's focus listener and relays
 * focus changes to the listener stored by setInputViewOnFocusChangeListener. Callers enable the
 * wait-time button, wire its clicks or take it directly through the public methods.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.platform.account.base.widget.TextWatcherAdapter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;

public class AccountVerifyCodeEditText extends RelativeLayout implements View.OnFocusChangeListener {
    private NearEditText verifyCodeEdit;
    private NearButton waitTimeButton;
    private ImageView clearIv;

    private InputTextChangeListener inputChangeListener;

    public AccountVerifyCodeEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AccountVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews(Context context) {
        inflate(context, R.layout.layout_account_login_verify_code_edit, this);

        verifyCodeEdit = (NearEditText) findViewById(R.id.account_login_verify_code_input_edit);
        waitTimeButton = (NearButton) findViewById(R.id.account_login_verify_code_wait_time_btn);
        clearIv = (ImageView) findViewById(R.id.account_login_verify_code_clear_iv);
    }

    /**
     * Field initializers such as textWatcher run before this constructor body, so the watcher is
     * already non-null when initListeners registers it.
     */
    private void init(Context context, AttributeSet attrs) {
        bindViews(context);
        initListeners(context);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, the typed arrays hold no values
        // and each read falls back to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String inputViewHint = a.getString(R.styleable.InputView_input_hint);
        // 设置提示
        if (!TextUtils.isEmpty(inputViewHint)) {
            verifyCodeEdit.setTopHint(inputViewHint);
        }
        a.recycle();

        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        // Without these attributes the timer and resend string resources are used, with a wait
        // time of 60.
        int waitTextResId = b.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_ui_activity_register_button_timer);
        int reGetTextResId = b.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.ac_ui_activity_register_button_resend);
        int waitTime = b.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
        b.recycle();
    }

    private TextWatcher getTextChanged() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Works from the changed Editable itself, so the icon tracks the text after every
                // edit.
                if (!TextUtils.isEmpty(s)) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
            }
        };
    }

    private void initListeners(Context context) {
        // The field starts numeric-only; setInputType can replace this later.
        verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The forwarding watcher is added first, so the external listener is notified before the
        // adapter watcher runs.
        verifyCodeEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(getTextChanged());
        verifyCodeEdit.setOnFocusChangeListener(this);

        clearIv.setOnClickListener(v -> onClearClick(v));

        waitTimeButton.setDrawableColor(ContextCompat.getColor(waitTimeButton.getContext(), R.color.nx_color_primary_color));
        waitTimeButton.setDisabledColor(ContextCompat.getColor(waitTimeButton.getContext(), R.color.account_color_15_F5F5F5));
    }

    private void onClearClick(View v) {
        // Setting empty text fires both watchers, which hide the clear icon and pass the empty
        // Editable to the external listener.
        verifyCodeEdit.setText("");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text at this point.
            updateClearIconVisibility();
            // With no listener set, the change is not forwarded anywhere.
            if (inputChangeListener != null) {
                inputChangeListener.onEditableChanged(s);
            }
        }
    };

    private void updateClearIconVisibility() {
        if (!TextUtils.isEmpty(verifyCodeEdit.getText())) {
            clearIv.setVisibility(VISIBLE);
        } else {
            clearIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取输入的内容
     *
     * @return 输入的内容
     */
    public String getInputEditText() {
        // Returns an empty string for empty input; unlike the password widget, the text is not
        // trimmed.
        String verifyCode = "";
        Editable vc = verifyCodeEdit.getText();
        if (!TextUtils.isEmpty(vc)) {
            verifyCode = vc.toString();
        }
        return verifyCode;
    }

    /**
     * 获取验证吗编辑框
     *
     * @return 返回编辑框
     */
    public NearEditText getVerifyCodeEdit() {
        return verifyCodeEdit;
    }


    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
    }

    public NearButton getWaitTimeButton() {
        return waitTimeButton;
    }

    private View.OnFocusChangeListener focusListener = null;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置输入编辑框的提示
     *
     * @param inputEditHint 提示
     */
    public void setInputEditHint(String inputEditHint) {
        // Sets the plain hint; setInputHint sets the top hint instead.
        verifyCodeEdit.setHint(inputEditHint);
    }

    /**
     * 设置输入编辑框内容
     *
     * @param input 内容
     */
    public void setInputEditText(String input) {
        verifyCodeEdit.setText(input);
    }

    /**
     * 设置输入编辑框提示
     *
     * @param inputHint 提示
     */
    public void setInputHint(String inputHint) {
        // An empty or null hint is ignored, keeping the current top hint.
        if (!TextUtils.isEmpty(inputHint)) {
            verifyCodeEdit.setTopHint(inputHint);
        }
    }

    public void setInputTextChangeListener(
            InputTextChangeListener textChangeListener) {
        this.inputChangeListener = textChangeListener;
    }

    public void setInputType(int type) {
        // Replaces the numeric input type set during construction.
        verifyCodeEdit.setInputType(type);
    }

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        // Passing null stops the relaying of focus changes.
        focusListener = focusChangeListener;
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener onClickListener) {
        waitTimeButton.setOnClickListener(onClickListener);
    }

    public void setWaitTimeButtonEnabled(boolean enable) {
        waitTimeButton.setEnabled(enable);
    }

    public void setInputEditHint(@StringRes int inputHintResId) {
        verifyCodeEdit.setHint(inputHintResId);
    }

    public interface CountDownStatusListener {
    }

    public interface InputTextChangeListener {
        /**
         * Called after every change with the field's current Editable.
         */
        void onEditableChanged(Editable editable);
    }
}
