package com.heytap.nearx.uikit.widget.floatingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A vertical bar holding one main floating action button. With the expand animation enabled a tap
 * on the main button turns its icon by 45 degrees to show the expanded state and turns it back on
 * the next tap; other click handling goes through {@link #setOnMainButtonClickListener}.
 */
public class NearFloatingButton extends LinearLayout {
    private static final float EXPANDED_ROTATION = 45f;
    private static final long EXPAND_DURATION = 250L;

    private final FloatingActionButton mainFab;
    private boolean expandEnable = true;
    private boolean expanded;
    private View.OnClickListener mainClickListener;

    public NearFloatingButton(Context context) {
        this(context, null);
    }

    public NearFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainFab = new FloatingActionButton(context);
        addView(mainFab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mainFab.setOnClickListener(v -> {
            if (expandEnable) {
                expanded = !expanded;
                mainFab.animate().rotation(expanded ? EXPANDED_ROTATION : 0f).setDuration(EXPAND_DURATION).start();
            }
            if (mainClickListener != null) {
                mainClickListener.onClick(v);
            }
        });
    }

    /** Turns the expand animation of the main button on or off; turning it off folds it back. */
    public void setNearFloatingButtonExpandEnable(boolean enable) {
        expandEnable = enable;
        if (!enable && expanded) {
            expanded = false;
            mainFab.setRotation(0f);
        }
    }

    public boolean isNearFloatingButtonExpandEnable() {
        return expandEnable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setMainNearFloatingButtonBackgroundColor(int color) {
        mainFab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setMainFabDrawable(Drawable drawable) {
        mainFab.setImageDrawable(drawable);
    }

    public FloatingActionButton getMainFloatingButton() {
        return mainFab;
    }

    public void setOnMainButtonClickListener(View.OnClickListener listener) {
        mainClickListener = listener;
    }
}
