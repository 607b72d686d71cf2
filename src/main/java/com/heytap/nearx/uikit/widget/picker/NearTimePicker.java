/*
 * Keeps the chosen time as a 24-hour hour and a minute, and treats the hour, minute and AM/PM
 * wheels as views of that pair. Setters clamp and store the values, then showTime pushes them onto
 * the wheels; a wheel turned by the user goes through onWheelsChanged, which rebuilds the pair
 * from the wheels. Both paths end in notifyChanged. The updating flag stops the wheels' own change
 * callbacks, fired while showTime sets them, from feeding back into the stored time.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A time picker of two wheels, hours and minutes (and an AM/PM wheel in 12-hour mode, which
 * follows the system setting unless set). It starts at the current time.
 */
public class NearTimePicker extends LinearLayout {

    /** Receives the time after each change, the hour in 0..23. */
    public interface OnTimeChangedListener {
        void onTimeChanged(NearTimePicker view, int hourOfDay, int minute);
    }

    private final NearNumberPicker hourPicker;
    private final NearNumberPicker minutePicker;
    private final NearNumberPicker amPmPicker;
    private boolean is24Hour;
    /**
     * Always held in 24-hour form, 0..23, whatever the wheels show; both the setters and
     * onWheelsChanged write it.
     */
    private int hourOfDay;
    private int minute;
    private OnTimeChangedListener listener;

    public NearTimePicker(Context context) {
        this(context, null);
    }

    public NearTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = new NearNumberPicker(context);
        minutePicker = new NearNumberPicker(context);
        amPmPicker = new NearNumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setDisplayedValues(twoDigits(0, 59));
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        // The AM/PM labels come from the default locale's symbols in the order AM, PM, so wheel
        // value 0 means before noon and 1 after, as showTime and onWheelsChanged assume.
        amPmPicker.setDisplayedValues(new java.text.DateFormatSymbols().getAmPmStrings());
        // With two values only, the wheel stops at either end instead of looping.
        amPmPicker.setWrapSelectorWheel(false);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(hourPicker, lp);
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(amPmPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // All three wheels report to the same handler, which reads every wheel again rather than
        // just the changed value.
        hourPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        minutePicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        amPmPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        // The current time is stored before setIs24HourView, because that call ends in showTime,
        // which puts the stored time on the wheels.
        Calendar now = Calendar.getInstance();
        hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        setIs24HourView(DateFormat.is24HourFormat(context));
    }

    /**
     * Builds zero-padded labels for each value in the inclusive range; twoDigits(0, 5) gives "00"
     * through "05".
     */
    private static String[] twoDigits(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = String.format(java.util.Locale.getDefault(), "%02d", i);
        }
        return values;
    }

    public void setIs24HourView(boolean value) {
        is24Hour = value;
        if (value) {
            // The labels are cleared before the range changes and set again after, so the wheel
            // never holds labels for a range other than the one being set.
            hourPicker.setDisplayedValues(null);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setDisplayedValues(twoDigits(0, 23));
            amPmPicker.setVisibility(GONE);
        } else {
            hourPicker.setDisplayedValues(null);
            // In 12-hour mode the hour wheel shows plain numbers 1..12 with no labels set.
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            amPmPicker.setVisibility(VISIBLE);
        }
        showTime();
    }

    public boolean is24HourView() {
        return is24Hour;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        listener = l;
    }

    public int getHour() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public void setHour(int hour) {
        // Out-of-range input is clamped, so 25 becomes 23 and -1 becomes 0, and the listener is
        // told even when the value did not change.
        hourOfDay = Math.max(0, Math.min(23, hour));
        showTime();
        notifyChanged();
    }

    public void setMinute(int value) {
        minute = Math.max(0, Math.min(59, value));
        showTime();
        notifyChanged();
    }

    /**
     * Set only while showTime moves the wheels, so onWheelsChanged ignores the callbacks those
     * moves trigger.
     */
    private boolean updating;

    private void showTime() {
        updating = true;
        if (is24Hour) {
            hourPicker.setValue(hourOfDay);
        } else {
            // Midnight and noon both map to 12: hour 0 shows 12 AM, 12 shows 12 PM and 13 shows 1
            // PM.
            int h = hourOfDay % 12;
            hourPicker.setValue(h == 0 ? 12 : h);
            amPmPicker.setValue(hourOfDay < 12 ? 0 : 1);
        }
        minutePicker.setValue(minute);
        updating = false;
    }

    private void onWheelsChanged() {
        if (updating) {
            return;
        }
        if (is24Hour) {
            hourOfDay = hourPicker.getValue();
        } else {
            // Inverse of showTime: 12 AM gives 12 % 12 + 0 = 0, 12 PM gives 0 + 12 = 12, and 3 PM
            // gives 3 + 12 = 15.
            hourOfDay = hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }
        minute = minutePicker.getValue();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onTimeChanged(this, hourOfDay, minute);
        }
    }

    public void setPickerNormalColor(int color) {
        hourPicker.setPickerNormalColor(color);
        minutePicker.setPickerNormalColor(color);
        amPmPicker.setPickerNormalColor(color);
    }

    public void setPickerFocusColor(int color) {
        hourPicker.setPickerFocusColor(color);
        minutePicker.setPickerFocusColor(color);
        amPmPicker.setPickerFocusColor(color);
    }
}
