/*
 * Filters out rapid repeat clicks. A click runs onNoDoubleClick only if more than the delay, 600
 * ms by default, has passed since the last accepted click.
 */
package com.platform.account.base.utils.ui;

import android.os.SystemClock;
import android.view.View;

import com.platform.account.base.log.AccountLogUtil;

/**
 * 消除按钮的重复点击问题并支持自定义时间间隔
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final String TAG = "NoDoubleClickListener";
    private static final int MIN_CLICK_DELAY_TIME = 600;
    private long lastClickTime = 0;
    private final int mDelayTime;

    public NoDoubleClickListener() {
        this(MIN_CLICK_DELAY_TIME);
    }

    public NoDoubleClickListener(int delayTime) {
        this.mDelayTime = delayTime;
    }

    @Override
    public void onClick(View v) {
        // Uptime is monotonic, so changing the wall clock cannot block or allow clicks.
        long curClickTime = SystemClock.uptimeMillis();
        // The gap must be strictly greater than the delay. With 600 ms, after a click at 1000 the
        // clicks at 1600 and before are ignored, and 1601 is accepted.
        if ((curClickTime - lastClickTime) > mDelayTime) {
            AccountLogUtil.i(TAG, "onClick");
            // Only accepted clicks move the window, so ignored clicks do not extend the lockout.
            lastClickTime = curClickTime;
            onNoDoubleClick(v);
        } else {
            AccountLogUtil.i(TAG, "onClick ignore");
        }
    }

    public abstract void onNoDoubleClick(View v);
}
