package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box with three states: nothing selected, part selected and all selected. Checking it
 * selects all, unchecking selects nothing; the part state is set from code. Listeners hear every
 * state change.
 */
public class InnerCheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    /** Told of each new state. */
    public interface OnStateChangeListener {
        void onStateChanged(InnerCheckBox buttonView, int state);
    }

    // No initialisers: the super constructor may already have set these through setChecked.
    private int state;
    private boolean broadcasting;
    private OnStateChangeListener onStateChangeListener;

    public InnerCheckBox(Context context) {
        this(context, null);
    }

    public InnerCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public InnerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (super.isChecked() != (newState == SELECT_ALL)) {
            super.setChecked(newState == SELECT_ALL);
        }
        refreshDrawableState();
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, state);
        }
        broadcasting = false;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Called by the super constructor before the fields are set up; state starts at NONE.
        setState(checked ? SELECT_ALL : SELECT_NONE);
    }

    @Override
    public boolean isChecked() {
        return state == SELECT_ALL;
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }
}
