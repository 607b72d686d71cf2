/*
 * Click listener that ignores taps arriving too soon after the last accepted one and passes the
 * others to onDebouncedClick. Timing uses SystemClock.uptimeMillis, which wall-clock changes do
 * not move, and state lives in the instance, so one listener shared by several views debounces
 * them together.
 */
package com.jalrovik.ui2;

import android.os.SystemClock;
import android.view.View;

import com.jalrovik.log.Logger2;

/**
 * 버튼 클릭 방어 망설임
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * Default gap in milliseconds used by the no-argument constructor.
     */
    public static final int MIN_CLICK_INTERVAL=600;
    /**
     * Last Click Time
     */
    public long lastClickTime=0L;

    public final int minClickInterval;

    /**
     * 실제 클릭 이벤트를 처리하는 추상적 방법입니다.
     **/
    public abstract void onDebouncedClick();

    public NoDoubleClickListener() {
        this(MIN_CLICK_INTERVAL);
    }

    public NoDoubleClickListener(int minClickInterval) {
        this.minClickInterval = minClickInterval;
    }


    @Override
    public void onClick(View view) {
        long currentTime= SystemClock.uptimeMillis();
        // The comparison is strict and ignored taps leave lastClickTime unchanged: after a click
        // accepted at 1000 ms, a tap at 1500 (gap 500) is dropped and one at 1700 (gap 700) fires.
        // Since lastClickTime starts at 0, the first tap passes once uptime exceeds the interval.
        if(currentTime-lastClickTime> minClickInterval){
            Logger2.info("NoDoubleClickListener","onClick");
            lastClickTime=currentTime;
            onDebouncedClick();
        }else {
            Logger2.info("NoDoubleClickListener","onClick ignore");
        }
    }
}
