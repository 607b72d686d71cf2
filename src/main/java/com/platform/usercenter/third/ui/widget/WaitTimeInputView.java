/*
 * Builds an input field paired with a button, keeping the field's end padding wide enough for the
 * button's width. initView inflates the layout, attaches the shared text watcher and records the
 * field's right padding. It then adds a layout listener on the button that recomputes that end
 * padding, and initAttrs applies the XML hint as a top hint. Text edits are relayed to the
 * InputTextChangeListener, while the button's click listener and enabled state are set from
 * outside.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;

/**
 * 等待时间倒计时输入框
 */
public class WaitTimeInputView extends RelativeLayout {

    private NearEditText inputEdit;
    private NearButton waitTimeButton;

    private InputTextChangeListener textChangeListener;

    /**
     * Right padding of the edit field as inflated, taken once in initView; it is the fixed base of
     * every end-padding update.
     */
    private int rightPadding;

    public WaitTimeInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public WaitTimeInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.dialog_wait_time_input_view, this);

        inputEdit = findViewById(R.id.input_edit_content);
        waitTimeButton = findViewById(R.id.wait_time_btn);
        // textWatcher is a field initializer, which Java runs right after super() and before
        // initView, so it is non-null here.
        inputEdit.addTextChangedListener(textWatcher);

        rightPadding = inputEdit.getPaddingRight();
        waitTimeButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout change of the button, so the padding follows its width. The
                // base is rightPadding and not the current padding, so repeated passes don't add
                // up. With rightPadding 24, a 200 px button and 16 dp as 48 px, the end padding
                // becomes 272.
                int widthBtn = right - left;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    inputEdit.setPaddingRelative(inputEdit.getPaddingStart(), inputEdit.getPaddingTop(),
                            rightPadding + widthBtn + DisplayUtils.dip2px(context, 16.0F), inputEdit.getPaddingBottom());
                } else {
                    inputEdit.setPadding(inputEdit.getPaddingLeft(), inputEdit.getPaddingTop(),
                            rightPadding + widthBtn + DisplayUtils.dip2px(context, 16.0F), inputEdit.getPaddingBottom());
                }
            }
        });
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs; no XML values are then present, the hint
        // is null and nothing is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String hint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(hint)) {
                // The XML hint goes to the top hint, like setInputHint, while setInputEditHint
                // sets the plain hint.
                inputEdit.setTopHint(hint);
            }
            typedArray.recycle();
        }

        TypedArray typeArray1 = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (typeArray1 != null) {
            typeArray1.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_cord_activity_register_button_timer);
            typeArray1.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.ac_cord_activity_register_button_resend);
            typeArray1.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
        }
        typeArray1.recycle();
    }

    public String getInputEditText() {
        // Trimmed, so surrounding spaces are dropped.
        return inputEdit.getText().toString().trim();
    }

    public NearEditText getInputEditView() {
        return this.inputEdit;
    }

    public void setInputEditHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setInputEditText(String text) {
        inputEdit.setText(text);
    }

    public void setInputHint(String hint) {
        // Null or empty hints are ignored, keeping the current top hint.
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setTopHint(hint);
        }
    }

    public void setInputTextChangeListener(InputTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setInputType(int type) {
        this.inputEdit.setInputType(type);
    }

    public void setWaitTimeBtnClickListener(OnClickListener listener) {
        waitTimeButton.setOnClickListener(listener);
    }

    public void setWaitTimeButtonEnabled(boolean enable) {
        waitTimeButton.setEnabled(enable);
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
            // The listener is looked up at each edit, so it may be set after construction; with
            // none set, edits are not reported.
            if (textChangeListener != null) {
                textChangeListener.onTextEdited(s);
            }
        }
    };

    public void setInputEditHint(int resId) {
        this.inputEdit.setHint(resId);
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
    }

    public interface CountDownStatusListener {

    }

    public interface InputTextChangeListener {
        void onTextEdited(Editable s);
    }
}
