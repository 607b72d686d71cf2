package com.jalrovik.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The layout size of a state. Keys: 0 the width, 1 the height (pixels, or -1 match parent, -2
 * wrap content), 2 the weight inside a LinearLayout. Absent keys leave the value as it is.
 */
public class GroupStateListener extends ButtonStateHook.StateEntry {

    public static final int KEY_WIDTH = 0;
    public static final int KEY_HEIGHT = 1;
    public static final int KEY_WEIGHT = 2;

    public GroupStateListener(int state, SparseArray<?> table) {
        super(state, table);
    }

    @Override
    public void apply(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (has(KEY_WIDTH)) {
            params.width = intValue(KEY_WIDTH);
        }
        if (has(KEY_HEIGHT)) {
            params.height = intValue(KEY_HEIGHT);
        }
        if (has(KEY_WEIGHT) && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = floatValue(KEY_WEIGHT);
        }
        view.setLayoutParams(params);
    }
}
