/*
 * A ViewPager that, while auto play is on and a positive delay is set, moves on one page after
 * each delay on the main thread and wraps to the first page after the last. A touch pauses it and
 * lifting the finger resumes it. A page change listener keeps mCurrentPage on the shown page, so
 * the next step goes on from wherever the user left it. isPlaying stops a second schedule from
 * being posted while one is pending.
 */
package com.platform.usercenter.vip.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import android.os.Handler;
import android.os.Looper;
import com.platform.usercenter.vip.ui.home.dynamic.viewpager.RtlViewPager;

@Keep
public class AutoPlayViewPager extends RtlViewPager {

    /**
     * Bound to the main looper, so the task always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int mCurrentPage;
    private boolean isAutoPlay;
    private long mDelayTime;
    /**
     * True from startAutoPlay until stopAutoPlay, or until the task finds no adapter or fewer than
     * two pages.
     */
    private boolean isPlaying = false;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() == null) {
                isPlaying = false;
                return;
            }
            if (getAdapter().getCount() > 1) {
                mCurrentPage++;
                // Wraps to the start, for example with 3 pages, page 2 goes to 0.
                if (mCurrentPage >= getAdapter().getCount()) {
                    mCurrentPage = 0;
                }
                // A hidden pager still moves its index forward and keeps rescheduling, but doesn't
                // scroll.
                if (AutoPlayViewPager.this.isShown()) {
                    setCurrentItem(mCurrentPage, true);
                }
                handler.removeCallbacks(task);
                handler.postDelayed(task, mDelayTime);
            } else {
                isPlaying = false;
            }
        }
    };

    public AutoPlayViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A page the user swipes to becomes the one auto play moves on from.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When auto play is off, touches pass through without starting or stopping anything.
        if (isAutoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                default:
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setDelayTime(long delayTime) {
        mDelayTime = delayTime;
    }

    public void startAutoPlay() {
        if (getAdapter() == null) {
            return;
        }
        // A zero or negative delay never starts playback; if a schedule is already pending,
        // nothing is posted again.
        if (isAutoPlay && mDelayTime > 0 && !isPlaying) {
            isPlaying = true;
            handler.removeCallbacks(task);
            handler.postDelayed(task, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        if (getAdapter() == null) {
            return;
        }
        isPlaying = false;
        handler.removeCallbacks(task);
    }
}
