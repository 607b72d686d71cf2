// Stand-in for the switch preference of the phone maker's older (NearX) widget kit (not served by
// any registry). It is the androidx SwitchPreferenceCompat here: checked state, persistence and the
// change listener behave as there.
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

public class NearSwitchPreference extends SwitchPreferenceCompat {

    public NearSwitchPreference(Context context) {
        super(context);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
