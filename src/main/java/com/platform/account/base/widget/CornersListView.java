/*
 * A ListView that records which row a touch starts on, swallows every move event so the list never
 * scrolls, and clears the pressed state when the finger lifts over a different row. On touch-down
 * it also picks a selector drawable whose rounded corners match that row's place in the list.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.heytap.usercenter.R;

/**
 * 圆角ListView
 *
 */

public class CornersListView extends ListView {
    /**
     * Row index under the last ACTION_DOWN, or INVALID_POSITION when the touch began on blank
     * space; the up/cancel branch compares against it.
     */
    public int downPosition;

    public CornersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Returning true without calling super consumes each move, so the list neither
                // scrolls nor drags.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, down on row 2 and up on row 3: the positions differ, so the press
                // is cleared and the event never reaches the list's own handling.
                if (pointToPosition((int) ev.getX(), (int) ev.getY()) != downPosition) {
                    // 抬起位置与按下位置不同时，取消按压状态
                    setPressed(false);
                    invalidate();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果点击区域有值, 设置对应的圆角选择器
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());

            //点击空白区域时position=-1, 不设置selector
            if (position != INVALID_POSITION) {
                // With a one-row adapter, row 0 is also the last row and gets both corners; with
                // three rows, 0 gets top, 2 bottom, 1 none.
                if (position == 0) {
                    if (position == getAdapter().getCount() - 1) {
                        this.setSelector(R.drawable.login_record_top_bottom_corners);
                    } else {
                        this.setSelector(R.drawable.login_record_top_corners);
                    }
                } else if (position == getAdapter().getCount() - 1) {
                    this.setSelector(R.drawable.login_record_bottom_corners);
                } else {
                    this.setSelector(R.drawable.login_record_no_corners);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
