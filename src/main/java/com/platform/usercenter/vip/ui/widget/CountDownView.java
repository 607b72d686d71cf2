/*
 * Renders a countdown as three digit boxes joined by two colon labels, built in code by init in
 * the order hour, colon, minute, colon, second. startCountDown parses a millisecond string, starts
 * a CountDownTimer that ticks once a second, and registers the view as a lifecycle observer of its
 * AppCompatActivity so that onDestroy stops the timer. Each tick stores the remaining time in
 * mTime and posts a UI update. When text mode is fully set up and 24 or more hours remain, only
 * the hour box stays visible, showing a day-based text from getHourText. When the timer ends, the
 * end listener runs first and stopCountDown then resets the state.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.qs.TimeFormatUtils;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.R;

/**
 * 倒计时
 */
@Keep
public class CountDownView extends LinearLayout implements LifecycleObserver {

    /**
     * 默认值
     **/
    private static final String DEFAULT_VALUE = "00";

    private static final int TIME_VALUE = 99;

    /**
     * 默认大小
     **/
    private static final int DEFAULT_SIZE = 10;

    /**
     * 冒号符号
     **/
    private static final String COLON_TEXT = ":";

    /**
     * 更新界面
     **/
    private static final int UPDATE_UI_CODE = 101;

    /**
     * programatically构造函数
     *
     * @param context context
     */
    public CountDownView(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs exactly once
        // per instance.
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 程序化构造函数
     *
     * @param context  context
     * @param attrs    attrs 布局中赋予的属性
     * @param defStyle defStyleOverride
     */
    public CountDownView(Context context,
                         @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before init, which reads resources through this field.
        this.context = context;
        init();
    }

    /**
     * 倒计时结束监听
     */
    public interface CountDownEndListener {

        /**
         * 倒计时结束回调
         */
        void onCountDownEnd();
    }

    /**
     * Called once from onFinish when the countdown reaches its end, but not when the timer is
     * cancelled through stopCountDown or onDestroy.
     */
    private CountDownEndListener countDownEndListener;

    /**
     * 持有者上下文
     **/
    private final Context context;

    /**
     * 天 | 时
     **/
    private TextView hourTv;

    /**
     * 分
     **/
    private TextView minuteTv;

    /**
     * 秒
     **/
    private TextView secondTv;

    /**
     * 冒号 | 时
     **/
    private TextView hourColonTv;

    /**
     * 冒号 | 分
     **/
    private TextView minuteColonTv;

    /**
     * 标记 倒计时开始or结束
     */
    private boolean mTimerStatus;

    /**
     * 总剩余时间 毫秒值
     **/
    private long mTime;

    /**
     * 倒计时计时器
     **/
    private CountDownTimer mTimer;

    /**
     * 超出maxDays 的时候 text 展示
     **/
    private String maxText;

    /**
     * 超出maxDays时 string.xml的id 资源
     **/
    private int maxTextId;

    /**
     * 小于范围 text展示
     **/
    private String midText;

    /**
     * 小于范围时 string.xml 的id 资源
     **/
    private int midTextId;

    /**
     * 最大天数
     **/
    private int maxDays;

    /**
     * 是否展示默认文案
     */
    private boolean isShowText;

    /**
     * 间距
     **/
    private int colonPadding = 0;

    /**
     * init
     **/
    private void init() {
        // colonPadding is still 0 when init runs from the constructor, so the margins and paddings
        // set below are zero.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // One LayoutParams instance is shared by all five child views until a setter gives the
        // boxes or colons their own.
        LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(colonPadding, 0, colonPadding, 0);
        // One rounded background drawable is shared by the three digit boxes.
        // setTimeTvBackgroundRes later replaces it on each box.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.ucvip_portal_2_dp));
        backgroundDrawable.setColor(context.getResources().getColor(R.color.ucvip_portal_ea3447));

        // Children are added in display order: hour, colon, minute, colon, second. hideColon and
        // hideSecond rely on this order so that only the hour box is left showing.
        hourTv = new TextView(context);
        hourTv.setTextColor(context.getResources().getColor(R.color.ucvip_portal_ffffff_000000));
        hourTv.setBackground(backgroundDrawable);
        hourTv.setTextSize(DEFAULT_SIZE);
        hourTv.setGravity(Gravity.CENTER);
        hourTv.setPadding(colonPadding, 0, colonPadding, 0);
        hourTv.setText(DEFAULT_VALUE);
        hourTv.setLayoutParams(layoutParams);
        this.addView(hourTv);

        hourColonTv = new TextView(context);
        hourColonTv.setTextColor(context.getResources().getColor(R.color.ucvip_portal_ea3447));
        hourColonTv.setTextSize(DEFAULT_SIZE);
        hourColonTv.setText(COLON_TEXT);
        hourColonTv.setGravity(Gravity.CENTER);
        hourColonTv.setLayoutParams(layoutParams);
        this.addView(hourColonTv);

        minuteTv = new TextView(context);
        minuteTv.setTextColor(context.getResources().getColor(R.color.ucvip_portal_ffffff_000000));
        minuteTv.setBackground(backgroundDrawable);
        minuteTv.setTextSize(DEFAULT_SIZE);
        minuteTv.setGravity(Gravity.CENTER);
        minuteTv.setPadding(colonPadding, 0, colonPadding, 0);
        minuteTv.setText(DEFAULT_VALUE);
        minuteTv.setLayoutParams(layoutParams);
        this.addView(minuteTv);

        minuteColonTv = new TextView(context);
        minuteColonTv.setTextColor(context.getResources().getColor(R.color.ucvip_portal_ea3447));
        minuteColonTv.setTextSize(DEFAULT_SIZE);
        minuteColonTv.setText(COLON_TEXT);
        minuteColonTv.setGravity(Gravity.CENTER);
        minuteColonTv.setLayoutParams(layoutParams);
        this.addView(minuteColonTv);

        secondTv = new TextView(context);
        secondTv.setTextColor(context.getResources().getColor(R.color.ucvip_portal_ffffff_000000));
        secondTv.setBackground(backgroundDrawable);
        secondTv.setTextSize(DEFAULT_SIZE);
        secondTv.setGravity(Gravity.CENTER);
        secondTv.setPadding(colonPadding, 0, colonPadding, 0);
        secondTv.setText(DEFAULT_VALUE);
        secondTv.setLayoutParams(layoutParams);
        this.addView(secondTv);
    }

    /**
     * create
     *
     * @param time
     */
    private void buildTimer(Long time) {
        Logger2.debug("CountDownView----buildTimer");
        mTime = time;
        // Ticks every 1000 ms for the given total. The timer is started as soon as it is built, so
        // the first tick follows right away.
        mTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onFinish() {
                if (countDownEndListener != null) {
                    Logger2.debug("CountDownView----onFinish");
                    countDownEndListener.onCountDownEnd();
                }

                // Runs after the listener, so the listener still sees mTimerStatus true and the
                // mTime of the last tick.
                stopCountDown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps getTime current. Between building the timer and the first tick, mTime
                // holds the full starting value.
                mTime = millisUntilFinished;
                // The update goes through MainThreadHandler and is then posted to hourTv's queue,
                // so the views change after onTick returns, not during it.
                MainThreadHandler.execute(() -> {
                    String[] timeText = TimeFormatUtils.formatHourMinuteSecond(millisUntilFinished);
                    hourTv.post(() -> {
                        // Without complete text settings the view always shows hh:mm:ss, however
                        // much time is left.
                        if (!isShowText()) {
                            setAllTime(timeText);
                            return;
                        }
                        // The first element is compared with 24 here and divided by 24 in
                        // showTextCountDown, so it is handled as a count of hours. For example,
                        // 49:05:00 gives 49, which takes the text branch.
                        long day = Long.parseLong(timeText[0]);
                        if (day < 24) {
                            setAllTime(timeText);
                            return;
                        }
                        // Hides both colons plus the minute and second boxes, leaving only the
                        // hour box for the text. setAllTime shows them again once fewer than 24
                        // hours remain.
                        hideColon();
                        hideSecond();
                        showTextCountDown(day);
                    });
                });
            }
        }.start();
    }

    /**
     * 满24小时后用文案替代：时 分 秒
     *
     * @param time 小时数
     */
    private void showTextCountDown(long time) {
        // Whole days by integer division: 49 hours gives 2 and 23 hours gives 0. Callers only pass
        // 24 or more.
        int hour = (int) (time / 24);
        hourTv.setText(getHourText(hour));
    }

    /**
     * A string resource id takes precedence over the plain string in both branches. With maxDays
     * left at its default of 0, every day count reaches the max branch.
     */
    private String getHourText(int hour) {
        String hourText;
        if (hour >= maxDays) {
            if (maxTextId != 0) {
                hourText = context.getString(maxTextId);
            } else {
                hourText = maxText;
            }
        } else {
            if (midTextId != 0) {
                // The day count is passed as a String format argument, so the resource's
                // placeholder must accept a string. For 2 days with maxDays 5, the mid text is
                // formatted with "2".
                hourText = context.getString(midTextId, String.valueOf(hour));
            } else {
                hourText = midText;
            }
        }
        return hourText;
    }

    /**
     * 设置时间
     *
     * @param time hh:mm:ss
     */
    private void setAllTime(String[] time) {
        // Restores any views hidden by an earlier text-mode tick before writing the three fields
        // of the formatted time.
        showColon();
        showSecond();
        hourTv.setText(time[0]);
        minuteTv.setText(time[1]);
        secondTv.setText(time[2]);
    }

    private void showSecond() {
        minuteTv.setVisibility(VISIBLE);
        secondTv.setVisibility(VISIBLE);
    }

    /**
     * Hides the minute box as well as the second box, so text mode shows only the hour box.
     */
    private void hideSecond() {
        minuteTv.setVisibility(GONE);
        secondTv.setVisibility(GONE);
    }

    private void showColon() {
        hourColonTv.setVisibility(VISIBLE);
        minuteColonTv.setVisibility(VISIBLE);
    }

    private void hideColon() {
        hourColonTv.setVisibility(GONE);
        minuteColonTv.setVisibility(GONE);
    }

    /**
     * Fires when the activity registered in startCountDown is destroyed, cancelling the timer so
     * it stops updating the views.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopCountDown();
    }

    /**
     * set countDown 监听
     *
     * @param endListener endListener
     */
    public void setCountDownEndListener(final CountDownEndListener endListener) {
        countDownEndListener = endListener;
    }

    /**
     * start the timer
     *
     * @param time 单位毫秒
     * @return CountDownView
     */
    public CountDownView startCountDown(String time) {
        Logger2.debug("CountDownView----startCountDown" + time);
        // A null or empty string is ignored and no timer is started. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        if (StringUtils2.isEmpty(time)) {
            return this;
        }
        // While a timer exists, further calls do nothing, so a new time only takes effect after
        // stopCountDown. The view's context must be an AppCompatActivity for the lifecycle cast,
        // and the observer is added even when the parsed time is not positive.
        if (mTimer == null) {
            long countTime = Long.parseLong(time);
            // Zero or a negative time builds no timer and leaves mTimerStatus unchanged.
            if (countTime > 0) {
                buildTimer(countTime);
                mTimerStatus = true;
            }
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
        }

        return this;
    }

    /**
     * stop timer
     *
     * @return CountDownView
     */
    public CountDownView stopCountDown() {
        // A no-op when no timer is running. After a stop, getTime returns -1 and isTimerStatus
        // returns false until the next start.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerStatus = false;
            mTime = -1;
        }
        return this;
    }

    /**
     * 获取剩余时间
     *
     * @return long
     */
    public long getTime() {
        // Remaining milliseconds as of the last tick, or -1 after a stop.
        return mTime;
    }

    /**
     * get timer status
     *
     * @return boolean
     */
    public boolean isTimerStatus() {
        return mTimerStatus;
    }

    /**
     * Only overwrites the flag. The running timer never reads it.
     */
    public void setTimerStatus(boolean timerStatus) {
        this.mTimerStatus = timerStatus;
    }

    /**
     * Only overwrites the stored value. The timer's own countdown is unchanged, and the next tick
     * writes over this value.
     */
    public void setTime(long time) {
        this.mTime = time;
    }

    /**
     * 设置时间背景图
     *
     * @param time 资源id
     * @return CountDownView
     */
    public CountDownView setTimeTvBackgroundRes(int time) {
        // Replaces the background on each digit box separately, so the boxes stop sharing the
        // drawable created in init.
        hourTv.setBackgroundResource(time);
        minuteTv.setBackgroundResource(time);
        secondTv.setBackgroundResource(time);
        return this;
    }

    /**
     * 设置时间字体大小
     *
     * @param fontSize 字体大小 sp
     * @return CountDownView
     */
    public CountDownView setTimeTvSize(float fontSize) {
        hourTv.setTextSize(fontSize);
        minuteTv.setTextSize(fontSize);
        secondTv.setTextSize(fontSize);
        return this;
    }

    /**
     * 设置时间字体颜色
     *
     * @param color 字符串颜色
     * @return CountDownView
     */
    public CountDownView setTimeTvTextColorHex(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and in
        // that case no box is changed.
        int colorParse = Color.parseColor(color);
        hourTv.setTextColor(colorParse);
        minuteTv.setTextColor(colorParse);
        secondTv.setTextColor(colorParse);
        return this;
    }

    /**
     * 设置时间字体颜色
     *
     * @param context 内容
     * @param color   色值id
     * @return CountDownView
     */
    public CountDownView setTimeTvTextColorHex(Context context, int color) {
        if (context == null) {
            return this;
        }
        hourTv.setTextColor(context.getResources().getColor(color));
        minuteTv.setTextColor(context.getResources().getColor(color));
        secondTv.setTextColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * 设置时间textView的宽度和高度
     *
     * @param width  宽度
     * @param height 高度
     * @return CountDownView
     */
    public CountDownView setTimeTvWH(int width, int height) {
        // Both sides must be positive, or nothing changes. The three boxes then share new params
        // with no margins.
        if (width > 0 && height > 0) {
            LayoutParams layoutParams = new LayoutParams(width, height);
            hourTv.setLayoutParams(layoutParams);
            minuteTv.setLayoutParams(layoutParams);
            secondTv.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置冒号背景图
     *
     * @param colon 资源id
     * @return CountDownView
     */
    public CountDownView setColonTvBackgroundRes(int colon) {
        hourColonTv.setBackgroundResource(colon);
        minuteColonTv.setBackgroundResource(colon);
        return this;
    }

    /**
     * 设置冒号字号大小
     *
     * @param fontSize 字体大小 sp
     * @return CountDownView
     */
    public CountDownView setColonTvSize(float fontSize) {
        hourColonTv.setTextSize(fontSize);
        minuteColonTv.setTextSize(fontSize);
        return this;
    }

    /**
     * 设置冒号字体颜色
     *
     * @param color 字符串颜色
     * @return CountDownView
     */
    public CountDownView setColonTvTextColorHex(String color) {
        int colorParse = Color.parseColor(color);
        hourColonTv.setTextColor(colorParse);
        minuteColonTv.setTextColor(colorParse);
        return this;
    }

    /**
     * 设置颜色值
     *
     * @param context 内容
     * @param color   色值id
     * @return CountDownView
     */
    public CountDownView setColonTvTextColorHex(Context context, int color) {
        if (context == null) {
            return this;
        }
        hourColonTv.setTextColor(context.getResources().getColor(color));
        minuteColonTv.setTextColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * 设置冒号textView的宽度和高度
     *
     * @param width  宽度
     * @param height 高度
     * @return CountDownView
     */
    public CountDownView setColonTvWH(int width, int height) {
        // Takes the width and height as given, with no range check, so layout constants such as
        // WRAP_CONTENT are accepted.
        LayoutParams layoutParams = new LayoutParams(width, height);
        hourColonTv.setLayoutParams(layoutParams);
        minuteColonTv.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置maxText
     *
     * @param maxText
     */
    public void setMaxText(String maxText) {
        this.maxText = maxText;
    }

    /**
     * 设置maxText 为string.xml 中的对应的文案
     *
     * @param maxTextId
     */
    public void setMaxTextId(@StringRes int maxTextId) {
        this.maxTextId = maxTextId;
    }

    /**
     * 设置midText
     *
     * @param midText
     */
    public void setMidText(String midText) {
        this.midText = midText;
    }

    /**
     * 设置midText 为string.xml 中的对应的文案 并且format %s
     *
     * @param midTextId
     */
    public void setMidTextId(@StringRes int midTextId) {
        this.midTextId = midTextId;
    }

    /**
     * 最大天数
     * 用来界定大于什么值的时候是过多天的，还是几天几时的
     *
     * @param maxDays
     */
    public void setMaxDays(int maxDays) {
        // Compared in getHourText with the whole number of days: counts at or above it use the max
        // text, and lower counts use the mid text.
        this.maxDays = maxDays;
    }

    /**
     * 设置是否要展示文案
     *
     * @param isShow
     */
    public void setShowText(boolean isShow) {
        this.isShowText = isShow;
    }

    private boolean isShowText() {
        // Text mode needs the flag plus a usable max text and a usable mid text, each from either
        // a resource id or a non-empty string. For example, setShowText(true) with only maxText
        // set returns false.
        return isShowText && (maxTextId != 0 || !TextUtils.isEmpty(maxText))
                && (midTextId != 0 || !TextUtils.isEmpty(midText));
    }
}
