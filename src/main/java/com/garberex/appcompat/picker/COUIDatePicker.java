package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * A wheel date picker: three wheels for year, month and day. The month is zero-based as in
 * {@link Calendar}; the day wheel always fits the length of the chosen month. Years run from
 * {@link #MIN_YEAR} to the current year.
 */
public class COUIDatePicker extends LinearLayout {
    public static final int MIN_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener onDateChangedListener;
    private Calendar maxDate;

    public COUIDatePicker(Context context) {
        this(context, null);
    }

    public COUIDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = createPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(maxYear);

        monthPicker = createPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 12));

        dayPicker = createPicker(context);
        dayPicker.setMinValue(1);

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> onWheelChanged();
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);

        Calendar today = Calendar.getInstance();
        updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(true);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void onWheelChanged() {
        updateDayRange();
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /** Fits the day wheel to the chosen year and month, keeping the day where it still exists. */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), maxDay);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(Math.max(1, day));
        clampToMaxDate();
    }

    /**
     * Sets the latest date that can be chosen (milliseconds since the epoch). The year wheel ends
     * at its year, and a chosen date after it is moved back to it.
     */
    public void setMaxDate(long maxDateMillis) {
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxDateMillis);
        int maxYear = maxDate.get(Calendar.YEAR);
        yearPicker.setMinValue(Math.min(MIN_YEAR, maxYear));
        yearPicker.setMaxValue(maxYear);
        clampToMaxDate();
    }

    private void clampToMaxDate() {
        if (maxDate == null) {
            return;
        }
        int maxYear = maxDate.get(Calendar.YEAR);
        int maxMonth = maxDate.get(Calendar.MONTH);
        int maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
        if (yearPicker.getValue() > maxYear) {
            yearPicker.setValue(maxYear);
        }
        if (yearPicker.getValue() == maxYear) {
            if (monthPicker.getValue() > maxMonth) {
                monthPicker.setValue(maxMonth);
            }
            if (monthPicker.getValue() == maxMonth && dayPicker.getValue() > maxDay) {
                dayPicker.setValue(maxDay);
            }
        }
    }

    /** Shows the given date; the month is zero-based. Values outside the wheels are clamped. */
    public void updateDate(int year, int month, int dayOfMonth) {
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), year)));
        monthPicker.setValue(Math.max(0, Math.min(11, month)));
        dayPicker.setMaxValue(31);
        dayPicker.setValue(Math.max(1, Math.min(31, dayOfMonth)));
        updateDayRange();
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The chosen month, zero-based (January is 0). */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    /** Told whenever a wheel moves; the month is zero-based. */
    public interface OnDateChangedListener {
        void onDateChanged(COUIDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
