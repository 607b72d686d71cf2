/*
 * Code input row with an edit text and a button beside it for resending, plus a countdown timer
 * for that button. init inflates the layout, reads the hint and button texts from attributes, and
 * keeps the edit text's end padding wide enough to clear the button each time the button is laid
 * out. WaitTimer ticks once a second, showing the remaining seconds on a disabled button, and on
 * finish restores the resend text and enables it. The text watcher enables the attached fragment's
 * validate button only while the field is non-empty.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.account.base.utils.ui.DensityUtil;
import com.jalrovik.safeverify.ValidateSmsCodeFragment;
import com.jalrovik.safeverify.WaitTimeInputListener;
import com.heytap.usercenter.R;

public class WaitTimeInputView extends RelativeLayout {
    public int timerTextResId;
    public int resendTextResId;
    public COUIEditText inputEdit;
    public COUIButton waitTimeBtn;
    public InputTextChangeListener textChangeListener;

    public WaitTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.ac_layout_dialog_res_wait_time_input_view, this);
        inputEdit = findViewById(R.id.input_edit_content);
        waitTimeBtn = findViewById(R.id.wait_time_btn);
        // textWatcher is a field initializer, so it already exists here: field initializers run
        // before the constructor body calls init.
        inputEdit.addTextChangedListener(textWatcher);

        // The right padding is captured once, so each layout pass recomputes from this base and
        // the padding does not keep growing.
        basePaddingEnd = inputEdit.getPaddingRight();
        waitTimeBtn.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // End padding is the base plus the button's current width plus 16 dp; for example
                // a 12 px base, a 200 px wide button and 16 dp at density 2 (32 px) give 244 px.
                int padding = basePaddingEnd + (right - left);
                inputEdit.setPaddingRelative(inputEdit.getPaddingStart(), inputEdit.getPaddingTop(),
                        padding + DensityUtil.dip2px(context, 16), inputEdit.getPaddingBottom());
            }
        });

        //输入框类属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.platform.usercenter.main.R.styleable.InputView);
        if (typedArray != null) {
            String hint = typedArray.getString(5);
            if (!TextUtils.isEmpty(hint)) {
                inputEdit.setTopHint(hint);
            }

            typedArray.recycle();
        }
        TypedArray typedArray1 = context.obtainStyledAttributes(attrs, com.platform.usercenter.main.R.styleable.WaitTimeButton);
        if (typedArray1 != null) {
            // Index 1 gives the countdown text and index 0 the resend text, each falling back to a
            // default string resource when unset.
            timerTextResId = typedArray1.getResourceId(1,
                    R.string.ac_string_ui_activity_register_button_timer);
            resendTextResId = typedArray1.getResourceId(0,
                    R.string.ac_string_ui_activity_register_button_resend); //重新发送
            typedArray1.getInteger(2, 60); // 默认 60 秒

        }
        typedArray1.recycle();
    }

    public String getInputEditText() {
        // Returns the text with leading and trailing whitespace removed.
        return inputEdit.getText().toString().trim();
    }

    // 获取 输入控件
    public COUIEditText getInputEditView() {
        return inputEdit;
    }

    // 设置 输入框提示文字
    public void setInputEditHint(String hint) {
        inputEdit.setHint(hint);
    }

    // 设置 输入框提示文字
    public void setInputEditHint(int resId) {
        inputEdit.setHint(resId);
    }

    // 默认文字内容
    public void setInputEditText(String mobileNum) {
        inputEdit.setText(mobileNum);
    }

    // 输入框 提示信息
    public void setInputHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setTopHint(hint);
        }
    }

    // 监听 输入文字变更
    public void setInputTextChangeListener(InputTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    // 设置输入框 输入类型
    public void setInputType(int inputType) {
        inputEdit.setInputType(inputType);
    }

    // 监听 验证码按钮 操作
    public void setWaitTimeBtnClickListener(OnClickListener onWaitTimeBtnClickListener) {
        waitTimeBtn.setOnClickListener(onWaitTimeBtnClickListener);
    }

    public void setWaitTimeButtonEnabled(boolean enable) {
        waitTimeBtn.setEnabled(enable);
    }

    /**
     * Right padding of the edit text as captured in init, before any layout change adjusts it.
     */
    public int basePaddingEnd;

    //输入框 文字编辑监听器
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Acts only when a listener is set; that listener must be a WaitTimeInputListener,
            // since it is cast to reach its fragment's validate button.
            if (null != textChangeListener) {
                WaitTimeInputListener listener = (WaitTimeInputListener) textChangeListener;
                boolean hasInput = editable.length() > 0;
                ValidateSmsCodeFragment fragment = listener.fragment;
                // 仅在输入状态变化时更新按钮可用状态
                if (fragment.validateButton.isEnabled() != hasInput) {
                    fragment.validateButton.setEnabled(hasInput);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /**
     * Countdown with a one-second tick; the caller gives the total in milliseconds and must start
     * it.
     */
    public final class WaitTimer extends CountDownTimer {
        public WaitTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            // 显示内容
            waitTimeBtn.setText(resendTextResId);
            // 设置可用
            waitTimeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 显示内容
            String btnText = getResources().getString(timerTextResId, millisUntilFinished / 1000);
            waitTimeBtn.setText(btnText);
            // 设置 不可用
            waitTimeBtn.setEnabled(false);
        }
    }

    public interface CountDownStatusListener {
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
    }

    public interface InputTextChangeListener {
    }

}
