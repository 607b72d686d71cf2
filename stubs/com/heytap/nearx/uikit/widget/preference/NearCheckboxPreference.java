// Stand-in for the check box preference of the phone maker's older (NearX) widget kit (not served
// by any registry). It is the androidx CheckBoxPreference here: checked state, persistence and the
// change listener behave as there.
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

public class NearCheckboxPreference extends CheckBoxPreference {

    public NearCheckboxPreference(Context context) {
        super(context);
    }

    public NearCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
