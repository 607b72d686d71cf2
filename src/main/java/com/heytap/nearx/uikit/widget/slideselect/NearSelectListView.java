package com.heytap.nearx.uikit.widget.slideselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener;

/**
 * The popup list of {@link NearSlideSelectView}. When the finger is lifted it reports the row under
 * it to the {@link OnFingerUpListener}, or -10 when it is over no row.
 * <p>
 * Trigger source 1: the list was opened by a tap and is touched directly. Trigger source 0: the
 * list was opened by a long press on the click view, whose touch events are forwarded here, so
 * rows are found from the raw screen position of the finger.
 */
public class NearSelectListView extends ListView {
    public static final int TRIGGER_DRAG = 0;
    public static final int TRIGGER_TAP = 1;

    private OnFingerUpListener onFingerUpListener;
    private boolean animationInProgress;
    private int triggerSource = TRIGGER_TAP;
    private boolean firstDown;
    private final int[] location = new int[2];

    public NearSelectListView(Context context) {
        super(context);
    }

    public NearSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFingerUpListener(OnFingerUpListener listener) {
        onFingerUpListener = listener;
    }

    /** While the show or hide animation runs, touches are not handled. */
    public void setAnimationPregress(boolean inProgress) {
        animationInProgress = inProgress;
    }

    public int getTriggerSource() {
        return triggerSource;
    }

    public void setTriggerSource(int triggerSource) {
        this.triggerSource = triggerSource;
    }

    /** Marks the next forwarded event as the start of a new gesture on the list. */
    public void setFirstDown(boolean firstDown) {
        this.firstDown = firstDown;
    }

    private int positionAt(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (triggerSource == TRIGGER_DRAG) {
            getLocationOnScreen(location);
            x = (int) ev.getRawX() - location[0];
            y = (int) ev.getRawY() - location[1];
        }
        int position = pointToPosition(x, y);
        return position == INVALID_POSITION ? -10 : position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (animationInProgress || !isEnabled()) {
            return true;
        }
        if (firstDown) {
            firstDown = false;
            if (ev.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (triggerSource == TRIGGER_TAP) {
                    super.onTouchEvent(ev);
                }
                if (onFingerUpListener != null) {
                    onFingerUpListener.onUpEvent(positionAt(ev));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                if (triggerSource == TRIGGER_DRAG) {
                    return true;
                }
                return super.onTouchEvent(ev);
        }
    }
}
