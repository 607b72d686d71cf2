package com.jalrovik.state;

import android.util.SparseArray;
import android.view.View;

/**
 * The padding of a state, in pixels. Keys: 0 top, 1 start, 2 bottom, 3 end (the horizontal ones
 * are 1 and 3). Absent keys keep the view's current padding on that side.
 */
public class PaddingState extends ButtonStateHook.StateEntry {

    public static final int KEY_TOP = 0;
    public static final int KEY_START = 1;
    public static final int KEY_BOTTOM = 2;
    public static final int KEY_END = 3;

    public PaddingState(int state, SparseArray<?> table) {
        super(state, table);
    }

    @Override
    public void apply(View view) {
        int top = has(KEY_TOP) ? intValue(KEY_TOP) : view.getPaddingTop();
        int start = has(KEY_START) ? intValue(KEY_START) : view.getPaddingStart();
        int bottom = has(KEY_BOTTOM) ? intValue(KEY_BOTTOM) : view.getPaddingBottom();
        int end = has(KEY_END) ? intValue(KEY_END) : view.getPaddingEnd();
        view.setPaddingRelative(start, top, end, bottom);
    }
}
