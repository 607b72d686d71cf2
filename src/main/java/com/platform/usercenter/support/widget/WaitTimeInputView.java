/*
 * A text input with a resend button inside it that counts down. startCountDown runs a one-second
 * timer that disables the button and shows the seconds left. When the timer finishes, the button
 * shows the resend text and is enabled again. A registered CountDownStatusListener is told about
 * every tick and about the finish. Text edits go through the internal TextWatcher to the
 * InputTextChangeListener. A layout listener on the button keeps the input's end padding wide
 * enough that typed text does not run under the button.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;

/**
 * 可等待的的输入框
 */
public class WaitTimeInputView extends RelativeLayout {

	private NearEditText inputEditText;
	private NearButton waitTimeButton;
	private int reGetTextRes;
	private int waitTextRes;

	/**
	 * At most one timer is active, because startCountDown cancels the previous one before making a
	 * new one.
	 */
	private WaitTimeCountDownTimer countDownTimer;
	private boolean counting;

	private CountDownStatusListener countDownListener;
	private InputTextChangeListener textChangeListener;

	private int rightPadding;

	/**
	 * Only afterTextChanged is forwarded, with the live Editable. It does nothing when no listener
	 * is set.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (textChangeListener != null) {
				textChangeListener.onTextChange(s);
			}
		}
	};

	public WaitTimeInputView(Context context) {
		super(context);
		initView(context, null);
	}

	public WaitTimeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * 初始化
	 */
	private void initView(Context context, AttributeSet attrs) {
		View.inflate(context, R.layout.dialog_wait_time_input_view, this);
		inputEditText = findViewById(R.id.input_edit_content);
		waitTimeButton = findViewById(R.id.wait_time_btn);
		inputEditText.addTextChangedListener(textWatcher);
		// The padding from the layout is saved once. The layout listener can then add the button
		// width to this base each time, without adding it again on every pass.
		rightPadding = inputEditText.getPaddingRight();
		waitTimeButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

				// For example, with a saved padding of 10 px and a button 200 px wide, the end
				// padding becomes 210 px plus 16dp run through dip2px. It is recomputed whenever
				// the button's bounds change, such as when its text length changes during the
				// countdown.
				int width = right - left;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// Relative padding keeps the gap on the button's side in right-to-left layouts
					// as well. Older versions fall back to plain right padding.
					inputEditText.setPaddingRelative(inputEditText.getPaddingStart(),
						inputEditText.getPaddingTop(), rightPadding + width + DisplayUtils.dip2px(context, 16.0F), inputEditText.getPaddingBottom());
				} else {
					inputEditText.setPadding(inputEditText.getPaddingLeft(),
						inputEditText.getPaddingTop(), rightPadding + width + DisplayUtils.dip2px(context, 16.0F), inputEditText.getPaddingBottom());
				}
			}
		});
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// When no AttributeSet is given, as in the one-argument constructor, no hint is read and
		// the two text resources fall back to their defaults.
		TypedArray inputTypedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
		if (inputTypedArray != null) {
			String inputHint = inputTypedArray.getString(R.styleable.InputView_input_hint);
			if (!TextUtils.isEmpty(inputHint)) {
				inputEditText.setTopHint(inputHint);
			}
			inputTypedArray.recycle();
		}

		TypedArray waitTimeTypedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
		if (waitTimeTypedArray != null) {
			// 等待中及重新获取的文案
			waitTextRes = waitTimeTypedArray.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_cord_activity_register_button_timer);
			reGetTextRes = waitTimeTypedArray.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.ac_cord_activity_register_button_resend);
			// 重新获取的时间
			int waitTime = waitTimeTypedArray.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
		}
		waitTimeTypedArray.recycle();
	}

	/**
	 * 开始倒计时
	 */
	public void startCountDown(int duration) {
		// Duration is in seconds. For example, 60 gives 60000 ms with 1 s ticks. Each call cancels
		// an earlier timer and creates a new one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The product duration * 1000 is computed as an int before it is widened to long.
		countDownTimer = new WaitTimeCountDownTimer(duration * 1000, 1000);
		countDownTimer.start();
	}

	/**
	 * 获取当前输入的文案
	 *
	 * @return
	 */
	public String getInputEditText() {
		// The text is trimmed, so input that is only spaces comes back as an empty string.
		return inputEditText.getText().toString().trim();
	}

	/**
	 * 获取输入框
	 *
	 * @return
	 */
	public NearEditText getInputEditView() {
		return inputEditText;
	}

	/**
	 * 设置等待时间倒计时状态监听器
	 */
	public void setCountDownStatusListener(CountDownStatusListener listener) {
		this.countDownListener = listener;
	}

	/**
	 * 设置输入框提示文案
	 *
	 * @param resId
	 */
	public void setInputEditHint(int resId) {
		inputEditText.setHint(resId);
	}

	/**
	 * 设置输入框提示文案
	 *
	 * @param inputHint
	 */
	public void setInputEditHint(String inputHint) {
		inputEditText.setHint(inputHint);
	}

	/**
	 * 设置输入框文案
	 *
	 * @param str
	 */
	public void setInputEditText(String str) {
		inputEditText.setText(str);
	}

	/**
	 * 设置输入框hint
	 *
	 * @param inputHint
	 */
	public void setInputHint(String inputHint) {
		if (!TextUtils.isEmpty(inputHint)) {
			inputEditText.setTopHint(inputHint);
		}
	}

	/**
	 * 输入文案监听
	 *
	 * @param listener
	 */
	public void setInputTextChangeListener(InputTextChangeListener listener) {
		this.textChangeListener = listener;
	}

	/**
	 * 设置输入框类型
	 *
	 * @param inputType
	 */
	public void setInputType(int inputType) {
		inputEditText.setInputType(inputType);
	}

	/**
	 * 设置重新发送按钮事件监听器
	 */
	public void setWaitTimeBtnClickListener(OnClickListener onClickListener) {
		waitTimeButton.setOnClickListener(onClickListener);
	}

	/**
	 * 设置获取文案enable状态
	 *
	 * @param enable
	 */
	public void setWaitTimeButtonEnabled(boolean enable) {
		waitTimeButton.setEnabled(enable);
	}

	/**
	 * 计时器
	 */
	private class WaitTimeCountDownTimer extends CountDownTimer {

		public WaitTimeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division rounds down. For example, a tick at 59400 ms left shows 59.
			waitTimeButton.setText(getResources().getString(waitTextRes, millisUntilFinished / 1000));
			waitTimeButton.setEnabled(false);
			if (countDownListener != null) {
				countDownListener.onCounting(millisUntilFinished);
			}
			// counting is only true between the first tick and onFinish. A timer cancelled by
			// startCountDown never reaches onFinish, so the new timer's ticks overwrite the state
			// instead.
			counting = true;
		}

		@Override
		public void onFinish() {
			// The button is enabled again only here. After any tick, only this method or
			// setWaitTimeButtonEnabled can make it clickable again.
			waitTimeButton.setText(reGetTextRes);
			waitTimeButton.setEnabled(true);
			if (countDownListener != null) {
				countDownListener.onCountDownFinish();
			}
			counting = false;

		}
	}

	/**
	 * 倒计时监听器
	 */
	public interface CountDownStatusListener {
		/**
		 * 倒计时结束
		 */
		void onCountDownFinish();

		/**
		 * 倒计时中
		 */
		void onCounting(long millisUntilFinished);
	}

	/**
	 * 输入框文案监听器
	 */
	public interface InputTextChangeListener {
		/**
		 * 文案改变
		 */
		void onTextChange(Editable text);
	}
}
