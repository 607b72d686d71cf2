package com.garberex.appcompat.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The explanatory text at the foot of a preference page. It shows only its summary, in full
 * (no line limit), and cannot be clicked; the title row is hidden while no title is set.
 */
public class COUIPagerFooterPreference extends Preference {

    public COUIPagerFooterPreference(Context context) {
        this(context, null);
    }

    public COUIPagerFooterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
        setPersistent(false);
        setIconSpaceReserved(false);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setClickable(false);
        holder.itemView.setFocusable(false);
        View title = holder.findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(TextUtils.isEmpty(getTitle()) ? View.GONE : View.VISIBLE);
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            TextView summaryView = (TextView) summary;
            summaryView.setMaxLines(Integer.MAX_VALUE);
            summaryView.setSingleLine(false);
        }
    }
}
