package com.jalrovik.state;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The text size of a state. Key 1 is the size; key 2 says how it is given: 1 in dp (a fixed size
 * that the font scale does not change), 2 in pixels (a size already scaled by the caller).
 * Without key 2 the size is taken as pixels.
 */
public class TextSizeState extends ButtonStateHook.StateEntry {

    public static final int KEY_SIZE = 1;
    public static final int KEY_UNIT = 2;
    /** Key 2 value: the size is in dp. */
    public static final int UNIT_DP = 1;
    /** Key 2 value: the size is in pixels. */
    public static final int UNIT_PX = 2;

    public TextSizeState(int state, SparseArray<?> table) {
        super(state, table);
    }

    @Override
    public void apply(View view) {
        if (!(view instanceof TextView) || !has(KEY_SIZE)) {
            return;
        }
        int unit = has(KEY_UNIT) ? Math.round(floatValue(KEY_UNIT)) : UNIT_PX;
        int typedUnit = unit == UNIT_DP ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX;
        ((TextView) view).setTextSize(typedUnit, floatValue(KEY_SIZE));
    }
}
