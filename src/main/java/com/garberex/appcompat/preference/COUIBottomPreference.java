package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The blank space at the bottom of a preference screen, added last so the final row does not sit
 * against the screen edge. It shows nothing and cannot be clicked.
 */
public class COUIBottomPreference extends Preference {
    /** Height of the bottom space, in dp. */
    private static final float BOTTOM_SPACE_DP = 24f;

    public COUIBottomPreference(Context context) {
        this(context, null);
    }

    public COUIBottomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
        setPersistent(false);
        setIconSpaceReserved(false);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        itemView.setClickable(false);
        itemView.setFocusable(false);
        itemView.setBackground(null);
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setVisibility(View.GONE);
            }
        }
        itemView.setPadding(0, 0, 0, 0);
        itemView.setMinimumHeight(0);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_SPACE_DP,
                itemView.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = height;
            itemView.setLayoutParams(params);
        } else {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
