/*
 * Builds a three-wheel lunar date picker on NearNumberPicker wheels, with the Gregorian date of
 * the chosen day kept in a shared Calendar. setDate converts a moment into wheel positions,
 * through ICU's ChineseCalendar or through the Gregorian fallback. onWheelsChanged goes the other
 * way: it refills the month wheel when the year changes, refills the day wheel when the month or
 * year changes, and then recomputes the Gregorian date. Both paths raise the updating flag while
 * they move wheels, so the callbacks fired by those moves are ignored. The months list maps each
 * month-wheel index to a month code, so the wheel position and the code must be converted through
 * it.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date picker on the Chinese lunar calendar: wheels for the year (named by the Gregorian year in
 * which the lunar year begins, 1901 to 2099), the month (正月 to 腊月, with the leap month of the
 * year after its namesake, shown as 闰…) and the day (初一 to 三十). The chosen day is also given as
 * a Gregorian date. Lunar dates need the ICU Chinese calendar of Android 7.0; on older systems the
 * wheels show the Gregorian year, month and day instead.
 */
public class NearLunarDatePicker extends LinearLayout {
    /**
     * Year wheel range. It is also the only year range in Gregorian mode, because showGregorian
     * does not change the year wheel's bounds.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    /** Extended lunar year = Gregorian year in which it starts + this. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    /**
     * Index = month code / 2, so code 6 (index 3) is 四月 and code 7 is 闰四月.
     */
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Tens prefix, indexed by day / 10. DIGITS is indexed by day % 10, and entry 0 is used only
     * for the exact tens, which dayName handles first.
     */
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Receives the chosen day, as a Gregorian calendar, after each change. */
    public interface OnDateChangedListener {
        void onDateChanged(NearLunarDatePicker view, Calendar gregorianDate);
    }

    private final NearNumberPicker yearPicker;
    private final NearNumberPicker monthPicker;
    private final NearNumberPicker dayPicker;
    /**
     * Fixed at construction. It selects the ICU path in every method that depends on the calendar.
     */
    private final boolean lunar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /** Months of the shown year: month index (0-based) * 2 + 1 for a leap month. */
    private final List<Integer> months = new ArrayList<>();
    /**
     * The chosen day as a Gregorian date. getDate returns a clone, and each listener call gets
     * one.
     */
    private final Calendar gregorian = Calendar.getInstance();
    private OnDateChangedListener listener;
    /**
     * Raised while wheels are moved by code. Refills and clamps call setValue, which fires the
     * wheel listeners; without this guard, onWheelsChanged would re-enter.
     */
    private boolean updating;

    public NearLunarDatePicker(Context context) {
        this(context, null);
    }

    public NearLunarDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearLunarDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new NearNumberPicker(context);
        monthPicker = new NearNumberPicker(context);
        dayPicker = new NearNumberPicker(context);
        // No wrapping on the year wheel, so it stops at 1901 and 2099. The month and day wheels
        // keep the default wrapping.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A year change forces both refills. A month change refills only the days. A day change
        // only recomputes the date.
        yearPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged(true, true));
        monthPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged(false, true));
        dayPicker.setOnValueChangedListener((p, o, n) -> onWheelsChanged(false, false));
        // Starts on today. This also performs the first fill of the month and day wheels.
        setDate(System.currentTimeMillis());
    }

    public void setOnDateChangedListener(OnDateChangedListener l) {
        listener = l;
    }

    /** The chosen day as a Gregorian date (a copy). */
    public Calendar getDate() {
        return (Calendar) gregorian.clone();
    }

    /** Shows the day of the given moment. */
    public void setDate(long timeMillis) {
        // The Gregorian date keeps the exact moment passed in. onWheelsChanged, in contrast,
        // derives it from the wheels.
        gregorian.setTimeInMillis(timeMillis);
        updating = true;
        if (lunar) {
            showLunar(timeMillis);
        } else {
            showGregorian();
        }
        updating = false;
    }

    /**
     * Builds day names. For example, 1 → 初一, 11 → 十一, 21 → 廿一, 29 → 廿九. The exact tens are
     * special-cased because the general rule would give 十十 for 10 and 廿十 for 20.
     */
    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_PREFIX[day / 10] + DIGITS[day % 10];
    }

    /**
     * Builds a calendar for a lunar date from cleared fields, so no field left over from the
     * current time affects the result. For example, month code 7 sets MONTH 3 with IS_LEAP_MONTH
     * 1.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private android.icu.util.ChineseCalendar lunarOf(int year, int monthCode, int day) {
        android.icu.util.ChineseCalendar cal = new android.icu.util.ChineseCalendar();
        cal.clear();
        // Converts the Gregorian-named year to ICU's extended year with the fixed offset.
        cal.set(android.icu.util.ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        cal.set(android.icu.util.ChineseCalendar.MONTH, monthCode / 2);
        cal.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, monthCode % 2);
        cal.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, day);
        return cal;
    }

    /**
     * Lists month codes in calendar order. A leap month is placed right after its namesake, so a
     * year with 闰四月 gives 0, 2, 4, 6, 7, 8, …, 22, which is 13 entries.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private void fillLunarMonths(int year) {
        months.clear();
        for (int m = 0; m < 12; m++) {
            months.add(m * 2);
            // Asks for the leap form of month m. The code below keeps it only if the resolved
            // calendar still reports it as leap and as month m.
            android.icu.util.ChineseCalendar leap = lunarOf(year, m * 2 + 1, 1);
            if (leap.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1
                    && leap.get(android.icu.util.ChineseCalendar.MONTH) == m) {
                months.add(m * 2 + 1);
            }
        }
        String[] names = new String[months.size()];
        for (int i = 0; i < names.length; i++) {
            int code = months.get(i);
            names[i] = (code % 2 == 1 ? "闰" : "") + MONTH_NAMES[code / 2];
        }
        // The labels are cleared before the range change and set again once min and max match the
        // new count: 12 or 13 entries.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(names.length - 1);
        monthPicker.setDisplayedValues(names);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private void fillLunarDays(int year, int monthCode) {
        // Day count of that lunar month, taken from the calendar's actual maximum. The wheel then
        // covers days 1 to that count.
        int max = lunarOf(year, monthCode, 1).getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        String[] names = new String[max];
        for (int d = 1; d <= max; d++) {
            names[d - 1] = dayName(d);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(max);
        dayPicker.setDisplayedValues(names);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private void showLunar(long timeMillis) {
        android.icu.util.ChineseCalendar cal = new android.icu.util.ChineseCalendar();
        cal.setTimeInMillis(timeMillis);
        // Clamped to the wheel's range. A date outside 1901–2099 shows the nearest end year, but
        // its month and day are taken unchanged.
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR,
                cal.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET));
        // The same month-code form that the months list uses.
        int monthCode = cal.get(android.icu.util.ChineseCalendar.MONTH) * 2
                + cal.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH);
        yearPicker.setValue(year);
        fillLunarMonths(year);
        // If the code is not in the refilled list, index −1 becomes 0 (正月).
        monthPicker.setValue(Math.max(0, months.indexOf(monthCode)));
        fillLunarDays(year, monthCode);
        // setValue clamps the day to the day wheel's new range.
        dayPicker.setValue(cal.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * Fallback for systems before Android 7.0. The wheels show the plain Gregorian year, the month
     * 1 to 12 and the day, with no labels.
     */
    private void showGregorian() {
        monthPicker.setDisplayedValues(null);
        // Labels are cleared first, so the month wheel shows the numbers themselves.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        yearPicker.setValue(gregorian.get(Calendar.YEAR));
        monthPicker.setValue(gregorian.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        // The day range fits the month: for example, 29 in a leap-year February.
        dayPicker.setMaxValue(gregorian.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(gregorian.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The flag is raised before any refill, because setMin/MaxValue clamps call setValue and would
     * otherwise re-enter this method.
     */
    private void onWheelsChanged(boolean yearChanged, boolean monthChanged) {
        if (updating) {
            return;
        }
        updating = true;
        int year = yearPicker.getValue();
        if (lunar) {
            if (yearChanged) {
                // The code of the month shown before the refill. An index past the list falls back
                // to code 0.
                int oldCode = monthPicker.getValue() < months.size() ? months.get(monthPicker.getValue()) : 0;
                fillLunarMonths(year);
                int index = months.indexOf(oldCode);
                // Keeps the same month if the new year has it. A leap month missing in the new
                // year falls back to its namesake (for example, code 7 → 6, 闰四月 → 四月); if that is
                // missing too, the wheel goes to 正月.
                monthPicker.setValue(index >= 0 ? index : Math.max(0, months.indexOf(oldCode - oldCode % 2)));
            }
            int monthCode = months.get(monthPicker.getValue());
            // Refilling the day range clamps the day wheel. For example, day 30 becomes 29 in a
            // 29-day month.
            if (monthChanged) {
                fillLunarDays(year, monthCode);
            }
            // The Gregorian date is recomputed from the lunar wheels, with the time of day from
            // the cleared calendar.
            gregorian.setTimeInMillis(lunarOf(year, monthCode, dayPicker.getValue()).getTimeInMillis());
        } else {
            // The first of the month is used to find its length. The day wheel is then narrowed so
            // that, for example, 31 January becomes 28 February when the month wheel moves to 2 in
            // a common year.
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year, monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Cleared so that the stored date carries no time of day.
            gregorian.clear();
            gregorian.set(year, monthPicker.getValue() - 1, dayPicker.getValue());
        }
        // Lowered before the listener runs, so the listener may call setDate, which sets and
        // lowers the flag itself.
        updating = false;
        if (listener != null) {
            listener.onDateChanged(this, getDate());
        }
    }

    public void setPickerNormalColor(int color) {
        yearPicker.setPickerNormalColor(color);
        monthPicker.setPickerNormalColor(color);
        dayPicker.setPickerNormalColor(color);
    }

    public void setPickerFocusColor(int color) {
        yearPicker.setPickerFocusColor(color);
        monthPicker.setPickerFocusColor(color);
        dayPicker.setPickerFocusColor(color);
    }
}
