/*
 * A text view that serves as a resend-verification-code button. startTimer disables it, recolors
 * it and runs a per-second countdown whose ticks write the whole seconds left through the
 * wait-text format and report to the listener. When the count runs out, or when showRegetText or
 * showDefaultText is called, the view is re-enabled in the primary color. The timer field is
 * shared state: startTimer replaces it, release clears it, and the two show methods act only while
 * it is non-null.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.platform.usercenter.account.R;

public class VerifyCodeCounterView extends AppCompatTextView {

    private boolean counting;
    /**
     * Stays non-null after the countdown ends, so the show methods keep working until release sets
     * it to null.
     */
    private CountDownTimerTask countDownTimer;
    /**
     * Format string resource that takes the whole seconds left as its argument, for example 42
     * during the first part of a 60-second run.
     */
    private int waitTextResId;
    private int regetTextResId;
    private CountDownStatusListener countDownStatusListener;

    public VerifyCodeCounterView(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public VerifyCodeCounterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public VerifyCodeCounterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Views built in code (null attrs) get the default strings and keep their typeface. Inflated
     * views read the WaitTimeButton attributes, fall back to the same defaults, and are set bold.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            waitTextResId = R.string.ac_ui_second;
            regetTextResId = R.string.activity_register_button_resend;
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
            waitTextResId = array.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_ui_second);
            regetTextResId = array.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.activity_register_button_resend);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            array.recycle();
        }
    }

    /**
     * Does nothing unless a timer has been created and not released. Unlike the timer's own
     * onFinish, it also calls the listener's onCountDownFinish.
     */
    public void showRegetText() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setText(regetTextResId);
            setEnabled(true);

            if (countDownStatusListener != null) {
                countDownStatusListener.onCountDownFinish();
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
        }
    }

    /**
     * Works like showRegetText, but restores the fixed bind-code title instead of the reget text.
     */
    public void showDefaultText() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setText(getResources().getString(R.string.ac_ui_activity_get_bind_code_title));
            setEnabled(true);

            if (countDownStatusListener != null) {
                countDownStatusListener.onCountDownFinish();
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
        }
    }

    public void startCountDown() {
        startTimer(60);
    }

    /** Stops a running countdown without touching the text, for a page going away. */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
        this.countDownStatusListener = countDownStatusListener;
    }

    public void startTimer(int time) {
        setEnabled(false);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_boot_verify_code_send));
        // Takes seconds and ticks once per second, so startTimer(60) runs 60000 ms. A second call
        // cancels the timer already running before replacing the field.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimerTask(time * 1000, 1000);
        countDownTimer.start();
    }

    private class CountDownTimerTask extends CountDownTimer {
        private CountDownTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText(regetTextResId);
            setEnabled(true);
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates: 1999 ms shows 1, while 999 ms gives 0 and takes the else
            // branch.
            int countDownTime = (int) (time / 1000);
            if (countDownTime != 0) {
                setText(getResources().getString(waitTextResId, Integer.valueOf(countDownTime)));
                if (countDownStatusListener != null) {
                    // The listener receives the raw milliseconds, not the truncated seconds shown
                    // in the text.
                    countDownStatusListener.onCounting(time);
                }
                counting = true;
            } else {
                // less than a second left: stop early and restore the reget text
                showRegetText();
            }
        }
    }

    /**
     * onCounting fires on each tick with a nonzero second count. onCountDownFinish fires only from
     * showRegetText or showDefaultText, which includes the early stop in onTick.
     */
    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long millisUntilFinished);
    }

}
