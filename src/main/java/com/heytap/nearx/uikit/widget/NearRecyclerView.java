/*
 * Adds to RecyclerView one on/off switch for the over-scroll effect; the constructors only pass
 * their arguments on.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose over-scroll glow can be switched on or off.
 */
public class NearRecyclerView extends RecyclerView {
    public NearRecyclerView(Context context) {
        this(context, null);
    }

    public NearRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverScrollEnable(boolean enable) {
        // true maps to OVER_SCROLL_ALWAYS, which shows the effect even when the content fits the
        // view; false turns it off completely.
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }
}
