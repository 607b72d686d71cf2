/*
 * Shows a seconds countdown on a text view that offers to fetch a voice verification code.
 * startTimer builds and starts a timer with a one-second interval. Each tick writes the remaining
 * seconds into the text, greys it and blocks clicks. The finish callback puts back the prompt
 * text, the theme's primary color and clickability. mIsCounting and the optional listener are
 * updated from these callbacks, so callers can poll or react, and destory cancels a running timer.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.platform.usercenter.account.base.R;

/**
 * Description : 语音获取验证码 button
 */

public class GetVoiceCodeTextView extends AppCompatTextView {

    /**
     * Only the latest timer is kept; starting again cancels the earlier one first.
     */
    private CustomCountDownTime mTimer;
    private CountDownStatusListener mCountDownStatusListener;
    private boolean mIsCounting;

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Cancelling a CountDownTimer does not run onFinish, so the text, click state and mIsCounting
     * keep whatever the last tick set.
     */
    public void destory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Set to true by each tick and back to false only by onFinish.
     */
    public boolean isCounting() {
        return mIsCounting;
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        mCountDownStatusListener = listener;
    }

    public interface CountDownStatusListener {
        void onCountDownFinish();

        /**
         * Receives the remaining milliseconds exactly as onTick gets them, before they are turned
         * into whole seconds.
         */
        void onCounting(long millisUntilFinished);
    }

    private class CustomCountDownTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public CustomCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            GetVoiceCodeTextView.this.setText(R.string.uc_voice_code_get_the_voice_verification_code);
            GetVoiceCodeTextView.this.setClickable(true);
            GetVoiceCodeTextView.this.setTextColor(NearThemeUtil.getAttrColor(getContext(), R.attr.nxColorPrimary));
            mIsCounting = false;
            // The listener is optional; with none set, only the view itself changes.
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 4,999 ms left shows as 4 seconds.
            GetVoiceCodeTextView.this.setText(GetVoiceCodeTextView.this.getResources().getString(R.string.activity_register_button_timer, millisUntilFinished / 1000 + ""));
            GetVoiceCodeTextView.this.setClickable(false);
            GetVoiceCodeTextView.this.setTextColor(GetVoiceCodeTextView.this.getResources().getColor(R.color.usercenter_ui_color_30_000000));
            mIsCounting = true;
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCounting(millisUntilFinished);
            }
        }
    }

    /**
     * 开始倒计时
     *
     * @param timeStamp 倒计时秒数
     */
    public void startTimer(int timeStamp) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A timeStamp of 60 gives a 60,000 ms countdown that ticks every 1,000 ms until onFinish.
        mTimer = new CustomCountDownTime(timeStamp * 1000, 1000);
        mTimer.start();
    }

}
