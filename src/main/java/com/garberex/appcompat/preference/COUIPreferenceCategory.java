package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * The kit's preference group header. Like the kit's rows, it reserves no icon space.
 */
public class COUIPreferenceCategory extends PreferenceCategory {
    public int nValue;
    public int lValue;

    public COUIPreferenceCategory(Context context) {
        this(context, null);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.preferenceCategoryStyle);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIconSpaceReserved(false);
    }

    public void N(int value) {
        this.nValue = value;
    }

    public void l(int value) {
        this.lValue = value;
    }
}
