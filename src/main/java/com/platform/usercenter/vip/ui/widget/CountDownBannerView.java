/*
 * Shows a one-line countdown hint whose time values are coloured. startCountDown starts a single
 * one-second CountDownTimer; each tick formats the remaining milliseconds into an array of strings
 * and passes it to handleTextHint. handleTextHint builds the hint from a string resource and
 * colours each value inside it. The view observes its activity's lifecycle, so ON_DESTROY cancels
 * the timer through stopCountDown, while the optional callback runs when the timer finishes.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalrovik.log.Logger2;
import com.jalrovik.qs.TimeFormatUtils;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.R;

/**
 * 倒计时提示语
 */
@Keep
public class CountDownBannerView extends RelativeLayout implements LifecycleObserver {
    /**
     * Non-null only while a countdown runs; startCountDown ignores new requests while it is set,
     * and stopCountDown clears it.
     */
    private CountDownTimer mTimer;

    private Context mContext;

    private TextView tvCountDown;
    private RelativeLayout rlCountDown;

    public CountDownBannerView(Context context) {
        this(context, null);
    }

    public CountDownBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CountDownBannerView(Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * init
     */
    private void init() {
        Logger2.debug("CountDownView----init");
        LayoutInflater.from(mContext).inflate(R.layout.ucvip_portal_vip_home_banner_countdown, this);
        rlCountDown = findViewById(R.id.rlCountDown);
        tvCountDown = findViewById(R.id.ucvip_portal_vip_home_banner_countdown);
    }

    private void buildTimer(long durationAll) {
        Logger2.debug("CountDownView----buildTimer");
    }

    /**
     * Returns the hint as plain text; toString drops the colour spans.
     */
    public String getText() {
        Logger2.info("getText::" + tvCountDown.getText().toString());
        return tvCountDown.getText().toString();
    }

    /**
     * callback to show text
     *
     * @param times
     */
    public void handleTextHint(String[] times) {
        // times must hold at least four values, and each must appear in the formatted hint in
        // array order. The spans are built inside MainThreadHandler.execute, and the text is set
        // in a later tvCountDown.post.
        MainThreadHandler.execute(new Runnable() {
            @Override
            public void run() {
                int startIndex = 0;
                int lastLength = 0;
                Logger2.info("times=" + times[0] + times[1] + times[2] + times[3]);
                String finalStr = mContext.getString(R.string.ucvip_portal_vip_home_red_envelope,
                        times[0], times[1], times[2], times[3]);
                SpannableString spannableString = new SpannableString(finalStr);
                // Each search starts just past the previous match, so equal values colour
                // different places. Example: for {"01","00","00","30"}, once the first "00" is
                // found at index k, the next search starts at k+2 and cannot match it again.
                for (int i = 0; i < times.length; i++) {
                    // search after the previous highlighted part
                    startIndex = finalStr.indexOf(times[i], startIndex + lastLength);
                    lastLength = times[i].length();
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(mContext, R.color.ucvip_portal_ff7123_no_night)),
                            startIndex, startIndex + lastLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvCountDown.post(new Runnable() {
                    @Override
                    public void run() {
                        tvCountDown.setMovementMethod(LinkMovementMethod.getInstance());
                        tvCountDown.setText(spannableString);
                    }
                });
            }
        });
    }

    /**
     * Runs when the observed activity is destroyed, so the timer stops with it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopCountDown();
    }

    /**
     * start the countdown
     *
     * @param startTime
     * @return CountDownBannerView
     */
    public CountDownBannerView startCountDown(long startTime
            , final CountDownBannerCallback callback) {
        Logger2.debug("CountDownView----startCountDown" + startTime);
        // A zero or negative duration, or a call while a timer already runs, only returns this.
        if (startTime > 0 && mTimer == null) {
            // Ticks every 1000 ms and redraws the whole hint each time. After start, the context
            // is cast to AppCompatActivity to register the lifecycle observer, so the view must be
            // hosted directly by such an activity.
            mTimer = new CountDownTimer(startTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String[] timeStrings = TimeFormatUtils.formatCountDown(millisUntilFinished);
                    Logger2.debug("CountDownView----onTick" + timeStrings[0]);
                    handleTextHint(timeStrings);
                }

                @Override
                public void onFinish() {
                    // The callback is optional; without it, the last hint simply stays on screen.
                    if (callback != null) {
                        Logger2.debug("CountDownView----onFinish");
                        callback.onCountDownEnd();
                    }
                }
            }.start();
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
        }
        return this;
    }

    /**
     * stop count down
     *
     * @return CountDownBannerView
     */
    public CountDownBannerView stopCountDown() {
        // The hint is hidden even when no timer was running, so repeated calls just hide it again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        tvCountDown.setVisibility(GONE);
        return this;
    }

    /**
     * count down callback
     */
    @Keep
    public interface CountDownBannerCallback {

        /**
         * on count down end
         */
        void onCountDownEnd();
    }

}
