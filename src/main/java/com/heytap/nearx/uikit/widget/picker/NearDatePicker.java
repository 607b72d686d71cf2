/*
 * Wraps the platform DatePicker, forced into its spinner style with the calendar view hidden, and
 * passes date calls straight through to it. Colour setters store the colour and then walk the
 * DatePicker's view tree, recolouring each NumberPicker wheel they find. Both stored colours are
 * reapplied on every call, so the order in which the two setters are called does not matter.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A wheel (spinner) date picker. Months are 0-based as in {@link java.util.Calendar}. The wheel
 * text colour and the colour of the selected value can be set.
 */
public class NearDatePicker extends FrameLayout {
    /**
     * Owned by this view: created and added as its only child in the constructor, and every date
     * call forwards to it.
     */
    private final DatePicker datePicker;
    /**
     * Null means the colour was never set, so applyColors leaves that part of each wheel alone.
     */
    private Integer normalColor;
    private Integer focusColor;

    public NearDatePicker(Context context) {
        this(context, null);
    }

    public NearDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The legacy widget style uses the spinner mode.
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        // Both calls are needed: the spinner wheels must be shown for the NumberPicker children
        // that applyColors looks for to appear in the view tree.
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        // Full width, height of its own content.
        addView(datePicker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getYear() {
        return datePicker.getYear();
    }

    /** The month, 0-based. */
    public int getMonth() {
        return datePicker.getMonth();
    }

    public int getDayOfMonth() {
        return datePicker.getDayOfMonth();
    }

    /** Moves the wheels to the date (month 0-based). */
    public void updateDate(int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
    }

    public void init(int year, int month, int dayOfMonth, DatePicker.OnDateChangedListener listener) {
        datePicker.init(year, month, dayOfMonth, listener);
    }

    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    /** Colour of the wheel values. */
    public void setNormalColor(int color) {
        // The colour is stored before the walk, so a wheel that is recoloured later by
        // setFocusColor also gets this colour again.
        normalColor = color;
        applyColors(datePicker);
    }

    /** Colour of the selected value of each wheel. */
    public void setFocusColor(int color) {
        focusColor = color;
        applyColors(datePicker);
    }

    /**
     * Depth-first walk from the given view. A NumberPicker is treated as a leaf, and its own
     * children are handled inside the NumberPicker branch.
     */
    private void applyColors(View view) {
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            // NumberPicker.setTextColor exists only from Android 10 (Q), so on older systems the
            // normal colour is kept but not drawn.
            if (normalColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(normalColor);
            }
            // The EditText children of a NumberPicker are given the focus colour. Because this
            // runs after the normal colour, it is the last colour set on them.
            if (focusColor != null) {
                for (int i = 0; i < picker.getChildCount(); i++) {
                    if (picker.getChildAt(i) instanceof EditText) {
                        ((EditText) picker.getChildAt(i)).setTextColor(focusColor);
                    }
                }
            }
            // Redraws the wheel so the new colours show without waiting for another change.
            picker.invalidate();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyColors(group.getChildAt(i));
            }
        }
    }
}
