package com.jalrovik.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A preference that can be drawn as part of a card group directly under a PreferenceScreen (no
 * PreferenceCategory around it). Items of a group get their position in the group (first,
 * middle, last, alone) from the neighbours that are also in a group.
 */
public class ExtendedPreference extends Preference {
    private boolean inGroup;

    public ExtendedPreference(Context context) {
        super(context);
    }

    public ExtendedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExtendedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Whether this preference joins its neighbours' card group. */
    public boolean isInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        if (this.inGroup != inGroup) {
            this.inGroup = inGroup;
            notifyChanged();
        }
    }
}
