/*
 * Date picker that returns its value as a hyphen-joined year-month-day string and sets it from a
 * string in yyyy-MM-dd form. getMonth adds one to the inherited month. setOldDate falls back to a
 * fixed default date when the input is empty or contains anything other than digits and hyphens.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalrovik.date.DateUtil;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 时间选择控件
 */
public class DateChangeView extends NearDatePicker {
    /**
     * Anchored at both ends, so the whole string must be digits and hyphens, at most 32
     * characters; the empty string would match but is caught earlier by the isEmpty check.
     */
    public static final Pattern DATE_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCurDate() {
        String month = String.valueOf(getMonth());
        if (!TextUtils.isEmpty(month)) {
            month.length();
        }
        String day = String.valueOf(getDay());
        if (!TextUtils.isEmpty(day)) {
            day.length();
        }
        // Parts are joined without zero padding, so month 3 and day 7 appear as "-3-7".
        return getYear() + "-" + month + "-" + day;
    }

    public int getDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        // Adds one to the inherited value; getCurDate prints this shifted value.
        return super.getMonth() + 1;
    }

    public void setOldDate(String oldDate) {
        if (TextUtils.isEmpty(oldDate) || !DATE_PATTERN.matcher(oldDate).find()) {
            updateDate(1990, 7, 15);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Parsing is delegated to DateUtil.parseTime, and the calendar fields go to updateDate
            // as they are.
            calendar.setTimeInMillis(DateUtil.parseTime(oldDate, "yyyy-MM-dd"));
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
    }
}
