// Stand-in for the jump preference of the phone maker's older (NearX) widget kit (not served by any
// registry): a row with a trailing assignment text, an arrow and an optional red dot at the end. It
// is the in-tree COUI jump preference here, whose assignment and red dot behave as there.
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIJumpPreference;

public class NearJumpPreference extends COUIJumpPreference {

    public NearJumpPreference(Context context) {
        super(context);
    }

    public NearJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the red dot at the end of the row; true, as this row always has one. */
    public boolean showEndRedDot() {
        setEndRedDotMode(RED_DOT_MODE_POINT);
        return true;
    }
}
