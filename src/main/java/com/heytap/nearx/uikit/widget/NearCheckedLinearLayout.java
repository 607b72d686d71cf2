/*
 * Keeps one checked flag, which setChecked copies to every direct child that implements Checkable,
 * exposes through the drawable state and reports to a single listener. toggle and the Checkable
 * interface both go through setChecked, so a state_checked selector background and checkable
 * children such as a radio button follow the row together.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be checked, e.g. as a row of a choice list: the checked state shows in
 * its drawable state (state_checked) and is passed on to checkable children.
 */
public class NearCheckedLinearLayout extends LinearLayout implements Checkable {
    /**
     * Merged into the drawable state while checked, so selector drawables with state_checked items
     * match this layout.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /** Receives changes of the checked state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NearCheckedLinearLayout layout, boolean checked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;

    public NearCheckedLinearLayout(Context context) {
        this(context, null);
    }

    public NearCheckedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearCheckedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    @Override
    public void setChecked(boolean value) {
        // Returning on an unchanged value leaves children, drawable state and listener untouched,
        // so calling setChecked(true) twice fires the listener only once.
        if (checked == value) {
            return;
        }
        checked = value;
        // Only direct children are updated; a Checkable nested inside a child ViewGroup is not
        // reached.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(value);
            }
        }
        // Makes the framework call onCreateDrawableState again, which reads the flag already set
        // above.
        refreshDrawableState();
        if (listener != null) {
            listener.onCheckedChanged(this, value);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot because mergeDrawableStates writes into this same array and
        // needs room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
