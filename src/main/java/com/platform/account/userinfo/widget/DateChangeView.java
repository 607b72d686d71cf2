/*
 * Extends the date picker to read and write dates as year-month-day text, with months reported
 * one-based and unmatched input falling back to a fixed date.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garberex.appcompat.picker.COUIDatePicker;
import com.jalrovik.log.Logger2;
import com.jalrovik.regex.RegexPatterns;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateChangeView extends COUIDatePicker {
    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Joins year, one-based month and day with hyphens and no padding, so March 5, 2000 yields
     * 2000-3-5.
     */
    public String getCurDate() {
        String str1 = String.valueOf(getMonth());
        if (!TextUtils.isEmpty(str1) && str1.length() == 1) {
        }

        String str2 = String.valueOf(getDay());
        if (!TextUtils.isEmpty(str2) && str2.length() == 1) {
        }

        String curDate = getYear() + "-" + str1 + "-" + str2;
        return curDate;
    }

    public int getDay() {
        return getDayOfMonth();
    }

    /**
     * Shifts the parent's month up by one, matching the zero-based Calendar.MONTH fed to
     * updateDate, so results run 1 to 12.
     */
    @Override
    public int getMonth() {
        return super.getMonth() + 1;
    }

    public void setOldDate(String dateStr) {
        // Only strings matching DATE_PATTERN are parsed; anything else, including null, sets the
        // default date.
        if (!TextUtils.isEmpty(dateStr) && RegexPatterns.DATE_PATTERN.matcher(dateStr).find()) {
            Calendar calendar = Calendar.getInstance();
            long timeMillis = 0L;
            if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty("yyyy-MM-dd")) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date;
                try {
                    date = format.parse(dateStr);
                } catch (ParseException e) {
                    Logger2.error("TimeDateUtils", e);
                    date = null;
                }
                if (date != null) {
                    timeMillis = date.getTime();
                }
            }
            // If parsing failed, timeMillis is still 0, so the picker shows the epoch date in the
            // local time zone.
            calendar.setTimeInMillis(timeMillis);
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // The month here is zero-based like the Calendar.MONTH value passed above, so this is
            // the 15th of the eighth month of 1990.
            updateDate(1990, 7, 15);
        }
    }
}
