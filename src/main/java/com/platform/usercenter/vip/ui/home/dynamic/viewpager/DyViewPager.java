/*
 * Page container for dynamic pages that reports page visibility to a listener and can cycle pages
 * on a timer. Pages come from its own DyViewPagerAdapter, and each refresh of that adapter calls
 * startAutoPlay. On a page change the listener gets onPause for the old page, onResume for the new
 * one, then onPageSelected with a first-time flag, all keyed by tags stored through setTabTag.
 * Auto-play needs setAutoPlay(true) and a positive setDelayTime; touches, onPause, onResume and
 * onDestroy stop or restart it, and isPlaying keeps the timer from being queued twice.
 */
package com.platform.usercenter.vip.ui.home.dynamic.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import android.os.Handler;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.IViewPagerListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ViewPager
 */
@Keep
public class DyViewPager extends RtlViewPager {
    private final DyViewPagerAdapter mAdapter;// 适配器
    /**
     * Pages already reported through onPageSelected; a missing entry means the next selection is
     * the first.
     */
    private final Map<Integer, Boolean> mInitMap;// 初始化的map
    private final Map<Integer, String> mTagMap;// 打点
    /**
     * Created with the default constructor, so it is bound to the looper of the thread building
     * the view and task runs there.
     */
    private final Handler handler;// 延迟消息机制处理器

    private IViewPagerListener mListener;// ViewPager状态监听器
    private int mCurrentPage;// 当前位置
    private long mDelayTime;// 自动播放处理的延迟时间
    private boolean isAutoPlay;// 是否自动播放
    private boolean isPlaying = false;// viewpager是否正在自动播放

    public DyViewPager(@NonNull Context context) {
        super(context);
        // A null list leaves the adapter empty until refresh is called.
        mAdapter = new DyViewPagerAdapter(null);
        mInitMap = new ConcurrentHashMap<>();
        mTagMap = new ConcurrentHashMap<>();
        handler = new Handler();
        setAdapter(mAdapter);
        // Each data refresh tries to restart auto-play; startAutoPlay returns early if it is off,
        // has no delay or is already running.
        mAdapter.setRefreshListener(num -> startAutoPlay());
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String tag = mTagMap.get(position);
                if (tag == null) {
                    tag = "";
                }
                if (mListener != null) {
                    String oldTag = mTagMap.get(mCurrentPage);
                    mListener.onPause(mCurrentPage, oldTag == null ? "" : oldTag);
                }
                mCurrentPage = position;
                if (mListener != null) {
                    mListener.onResume(mCurrentPage, tag);
                    // On a page's first selection there is no entry, so true is passed; later
                    // selections pass false. Entries are recorded only while a listener is set.
                    Boolean initErr = mInitMap.get(mCurrentPage);
                    if (initErr == null) {
                        initErr = false;
                    }
                    mListener.onPageSelected(mCurrentPage, tag, !initErr);
                    mInitMap.put(mCurrentPage, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            // A finger down stops auto-play; lifting, cancelling or an outside touch restarts it
            // with a full delay.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public IRapidView getCurrentPhotonView() {
        return mAdapter.getView(getCurrentItem());
    }

    public View getCurrentView() {
        // Throws when the adapter has no page at the current index.
        return mAdapter.getView(getCurrentItem()).getView();
    }

    /**
     * 获取ViewPager打点
     */
    public String getTabTag(int index) {
        // Returns "" only when no tags exist at all; otherwise a position without a tag yields
        // null.
        return (mTagMap != null && mTagMap.size() > 0) ? mTagMap.get(index) : "";
    }

    /**
     * 获取适配器
     */
    @Override
    public DyViewPagerAdapter getAdapter() {
        return mAdapter;
    }

    // 停止自动播放，管理生命周期
    public void onDestroy() {
        // Clearing the flag first keeps later onResume calls, touches or refreshes from restarting
        // the timer.
        isAutoPlay = false;
        stopAutoPlay();
    }

    public void onPause() {
        stopAutoPlay();
        String tag = mTagMap.get(mCurrentPage);
        if (tag == null) {
            tag = "";
        }
        // Auto-play is stopped even when no listener is set.
        if (null == mListener) {
            return;
        }
        mListener.onPause(mCurrentPage, tag);
    }

    public void onResume() {
        if (isAutoPlay) {
            startAutoPlay();
        }
        String tag = mTagMap.get(mCurrentPage);
        if (tag == null) {
            tag = "";
        }
        if (null == mListener) {
            return;
        }
        mListener.onResume(mCurrentPage, tag);
    }

    /**
     * 设置自动播放
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;

    }

    public void setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
    }

    public void setTabTag(int pos, String c) {
        mTagMap.put(pos, c);
    }

    public void setViewPagerListener(IViewPagerListener listener) {
        this.mListener = listener;
    }

    public void startAutoPlay() {
        // The isPlaying check keeps a single pending task; a zero or negative delay never starts
        // the loop.
        if (!isAutoPlay || mDelayTime <= 0 || isPlaying) {
            return;
        }
        isPlaying = true;
        handler.removeCallbacks(task);
        handler.postDelayed(task, mDelayTime);
    }

    public void stopAutoPlay() {
        isPlaying = false;
        handler.removeCallbacks(task);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCount() > 1) {
                // Wraps around: with 3 pages, page 2 advances to 3, which resets to 0.
                // setCurrentItem then fires onPageSelected for the new page.
                mCurrentPage++;
                if (mCurrentPage >= mAdapter.getCount()) {
                    mCurrentPage = 0;
                }
                setCurrentItem(mCurrentPage, true);
                handler.removeCallbacks(task);
                // 循环播放
                handler.postDelayed(task, mDelayTime);
            } else {
                // With one page or none the loop ends and isPlaying is cleared, so a later refresh
                // or touch can start it again.
                isPlaying = false;
            }
        }
    };
}
