package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The NearX plain preference row. Rows do not reserve room for an icon they do not have.
 */
public class NearPreference extends Preference {
    private ColorStateList titleColor;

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

    /** Sets the title colours; null keeps the default colours. */
    public void setTitleColor(ColorStateList colors) {
        if (titleColor != colors) {
            titleColor = colors;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (titleColor != null && holder.findViewById(android.R.id.title) instanceof TextView) {
            ((TextView) holder.findViewById(android.R.id.title)).setTextColor(titleColor);
        }
    }
}
