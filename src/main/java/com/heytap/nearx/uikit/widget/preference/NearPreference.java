package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * The NearX plain preference row. Rows do not reserve room for an icon they do not have.
 */
public class NearPreference extends Preference {
    public NearPreference(Context context) {
        this(context, null);
    }

    public NearPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.preferenceStyle);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIconSpaceReserved(false);
    }
}
