/*
 * Builds three NearNumberPicker wheels side by side: a day wheel of 731 preformatted labels, plus
 * hour and minute wheels. Each change on any wheel rebuilds the whole moment from the day index,
 * the hour and the minute, then reports a copy to the listener. setDateTime rebuilds the day wheel
 * around the given day. It raises the updating flag while it moves the wheels, so the value
 * callbacks those moves fire are ignored.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date-and-time picker of three wheels: the day (within a year either side of the start day,
 * shown as month, day and weekday), the hour (0 to 23) and the minute. It starts at the current
 * time.
 */
public class NearDateTimePicker extends LinearLayout {
    /**
     * The day wheel spans this many days before and after the chosen day: 2 × 365 + 1 = 731
     * entries.
     */
    private static final int DAYS_EACH_SIDE = 365;

    /** Receives the chosen moment after each change. */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(NearDateTimePicker view, Calendar dateTime);
    }

    private final NearNumberPicker dayPicker;
    private final NearNumberPicker hourPicker;
    private final NearNumberPicker minutePicker;
    /**
     * Despite its name, this is midnight of the first day on the wheel, which is DAYS_EACH_SIDE
     * days before the chosen day. Wheel index i is this day plus i days.
     */
    private final Calendar startDay = Calendar.getInstance();
    /**
     * The chosen moment. Only this class mutates it; callers get clones.
     */
    private final Calendar dateTime = Calendar.getInstance();
    private OnDateTimeChangedListener listener;
    /**
     * True while setDateTime is moving the wheels, so onWheelsChanged ignores the setValue
     * callbacks this fires.
     */
    private boolean updating;

    public NearDateTimePicker(Context context) {
        this(context, null);
    }

    public NearDateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearDateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = new NearNumberPicker(context);
        hourPicker = new NearNumberPicker(context);
        minutePicker = new NearNumberPicker(context);
        // No wrapping on the day wheel: its two ends are two years apart, not adjacent days.
        dayPicker.setWrapSelectorWheel(false);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // Labels "00" to "23" line up with values 0 to 23, because NearNumberPicker maps value v
        // to label index v − min.
        hourPicker.setDisplayedValues(twoDigits(24));
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setDisplayedValues(twoDigits(60));
        // Weights 2:1:1 give the day wheel half the width, since its labels (month, day and
        // weekday) are the longest.
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Any wheel change recomputes the full moment, so the three listeners can share one
        // handler.
        dayPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        hourPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        minutePicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged());
        // Starts at the current time. This also builds the day wheel, which is empty until
        // setDateTime runs.
        setDateTime(System.currentTimeMillis());
    }

    private static String[] twoDigits(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format(Locale.getDefault(), "%02d", i);
        }
        return values;
    }

    /** Sets the chosen moment; the day wheel is rebuilt around its day. */
    public void setDateTime(long timeMillis) {
        dateTime.setTimeInMillis(timeMillis);
        // Derives the first wheel day from the chosen moment: time of day zeroed, then 365 days
        // back. For example, noon on day D gives midnight of D − 365.
        startDay.setTimeInMillis(timeMillis);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        startDay.set(Calendar.MILLISECOND, 0);
        startDay.add(Calendar.DAY_OF_YEAR, -DAYS_EACH_SIDE);
        // A locale-appropriate pattern for short month, day and weekday; the order of the fields
        // follows the locale.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMdEEE");
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String[] days = new String[2 * DAYS_EACH_SIDE + 1];
        Calendar day = (Calendar) startDay.clone();
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // setDisplayedValues, setMin/MaxValue and setValue can all fire wheel callbacks. The flag
        // keeps them from rewriting dateTime with half-updated wheel values.
        updating = true;
        // Clears the old labels before the range changes, and sets the new ones only once min and
        // max match their count.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setDisplayedValues(days);
        // Index 365 is the chosen day itself, since index 0 is 365 days earlier.
        dayPicker.setValue(DAYS_EACH_SIDE);
        hourPicker.setValue(dateTime.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(dateTime.get(Calendar.MINUTE));
        updating = false;
    }

    /** A copy of the chosen moment. */
    public Calendar getDateTime() {
        // A clone, so callers cannot change the picker's state through the returned Calendar.
        return (Calendar) dateTime.clone();
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener l) {
        listener = l;
    }

    /**
     * Seconds and milliseconds become zero here, unlike setDateTime, which keeps those of the
     * given time.
     */
    private void onWheelsChanged() {
        if (updating) {
            return;
        }
        // Index to date. For example, index 366 is startDay + 366 days, the day after the day
        // chosen at the last setDateTime; Calendar.add handles month and year rollover.
        Calendar day = (Calendar) startDay.clone();
        day.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
        // The date fields come from the wheel day; the hour and minute come straight from their
        // wheels.
        dateTime.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
                hourPicker.getValue(), minutePicker.getValue(), 0);
        dateTime.set(Calendar.MILLISECOND, 0);
        if (listener != null) {
            listener.onDateTimeChanged(this, getDateTime());
        }
    }

    public void setPickerNormalColor(int color) {
        dayPicker.setPickerNormalColor(color);
        hourPicker.setPickerNormalColor(color);
        minutePicker.setPickerNormalColor(color);
    }

    public void setPickerFocusColor(int color) {
        dayPicker.setPickerFocusColor(color);
        hourPicker.setPickerFocusColor(color);
        minutePicker.setPickerFocusColor(color);
    }
}
