/*
 * Lays out an icon and a text view in a centred horizontal row with 8 dp padding. The icon starts
 * hidden and setRefreshIcon shows or hides it, while the other setters pass straight to the text
 * view.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip bar: an optional refresh icon followed by the tip text, centred in a row.
 */
public class NearTipView extends LinearLayout {

    private final ImageView refreshIcon;

    private final TextView refreshText;

    public NearTipView(Context context) {
        this(context, null);
    }

    public NearTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Rounds 8 dp to pixels, and half of that separates the icon from the text. Example: at
        // density 2.75, 8 dp is 22 px and the gap is 11 px.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        refreshIcon = new ImageView(context);
        // Hidden until an icon is set, so the text alone is centred; GONE takes no space.
        refreshIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.setMarginEnd(padding / 2);
        addView(refreshIcon, iconParams);
        refreshText = new TextView(context);
        addView(refreshText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the icon; 0 hides it. */
    public void setRefreshIcon(int resId) {
        if (resId == 0) {
            refreshIcon.setImageDrawable(null);
            refreshIcon.setVisibility(GONE);
        } else {
            refreshIcon.setImageResource(resId);
            refreshIcon.setVisibility(VISIBLE);
        }
    }

    public void setRefreshText(CharSequence text) {
        refreshText.setText(text);
    }

    public void setRefreshTextColor(int color) {
        refreshText.setTextColor(color);
    }

    /** The text size in pixels. */
    public void setRefreshTextSize(float size) {
        // Uses pixels, not sp, so the user's font scale does not enlarge it.
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public TextView getRefreshTextView() {
        return refreshText;
    }
}
