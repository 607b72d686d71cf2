package com.garberex.appcompat.touchsearchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index bar (A, B, C ...) beside a list. Touching or sliding over it reports the key
 * under the finger to the {@link TouchSearchActionListener}; holding a key reports a long press.
 * Disabled keys are drawn faded and are never reported.
 */
public class COUITouchSearchView extends View {
    private static final int TEXT_SIZE_SP = 10;
    private static final int DISABLED_ALPHA = 0x4D;

    /**
     * Receives the keys the user touches.
     */
    public interface TouchSearchActionListener {
        /** Full touch state: status is the MotionEvent action, index the key position. */
        void onKey(int status, int index, int level, CharSequence key);

        /** A key was touched or the finger slid onto it. */
        void onKey(CharSequence key);

        /** A key was held down. */
        void onLongKey(CharSequence key);

        /** The name shown for the current key was clicked. */
        void onNameClick(CharSequence key);
    }

    /**
     * One key of the bar.
     */
    public static class Key {
        /** The text of the key, for example a letter. */
        public String text;
        /** Whether the key can be chosen. */
        public boolean enabled = true;

        public Key() {
        }

        public Key(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }
    }

    private final List<Key> keys = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int pressedColor;
    private TouchSearchActionListener listener;
    private int touchedIndex = -1;
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            Key key = keyAt(touchedIndex);
            if (key != null && listener != null) {
                listener.onLongKey(key.text);
            }
        }
    };

    public COUITouchSearchView(Context context) {
        this(context, null);
    }

    public COUITouchSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITouchSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        normalColor = Color.GRAY;
        pressedColor = Color.rgb(0x2A, 0x7E, 0xF5);
    }

    /** Replaces the keys shown on the bar. */
    public void setKeys(List<Key> newKeys) {
        keys.clear();
        if (newKeys != null) {
            keys.addAll(newKeys);
        }
        touchedIndex = -1;
        invalidate();
    }

    public List<Key> getKeys() {
        return new ArrayList<>(keys);
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    /** Ends any touch in progress: the highlighted key is cleared and no long press follows. */
    public void closing() {
        removeCallbacks(longPressRunnable);
        if (touchedIndex != -1) {
            touchedIndex = -1;
            invalidate();
        }
    }

    private Key keyAt(int index) {
        return index >= 0 && index < keys.size() ? keys.get(index) : null;
    }

    private int indexAt(float y) {
        if (keys.isEmpty()) {
            return -1;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return -1;
        }
        int index = (int) ((y - getPaddingTop()) * keys.size() / contentHeight);
        return Math.max(0, Math.min(keys.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = keys.size();
        if (count == 0) {
            return;
        }
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = contentHeight / count;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineOffset = (cellHeight - (metrics.bottom - metrics.top)) / 2f - metrics.top;
        for (int i = 0; i < count; i++) {
            Key key = keys.get(i);
            textPaint.setColor(i == touchedIndex ? pressedColor : normalColor);
            textPaint.setAlpha(key.enabled ? 0xFF : DISABLED_ALPHA);
            float y = getPaddingTop() + i * cellHeight + baselineOffset;
            canvas.drawText(key.text == null ? "" : key.text, x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int index = indexAt(event.getY());
                if (index != touchedIndex) {
                    removeCallbacks(longPressRunnable);
                    touchedIndex = index;
                    Key key = keyAt(index);
                    if (key != null && key.enabled && listener != null) {
                        listener.onKey(action, index, 0, key.text);
                        listener.onKey(key.text);
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Key key = keyAt(touchedIndex);
                if (key != null && key.enabled && listener != null) {
                    listener.onKey(action, touchedIndex, 0, key.text);
                }
                closing();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        super.onDetachedFromWindow();
    }
}
