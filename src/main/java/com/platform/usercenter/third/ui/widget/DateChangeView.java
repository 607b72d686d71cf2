/*
 * Wraps the date picker so dates go in and out as year-month-day text. setOldDate parses a string
 * into the picker or falls back to a default, and getCurDate builds the string back from the
 * picker's fields. getMonth is shifted to 1-12 here, while updateDate still takes the 0-based
 * Calendar month.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalrovik.date.DateUtil;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.account.support.Constants;

import java.util.Calendar;

public class DateChangeView extends NearDatePicker {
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
     * Builds year-month-day from the picker. The month comes from the shifted getMonth, so it is
     * already 1-12, and a one-digit month such as 3 is padded to "03".
     */
    public String getCurDate() {
        String month = String.valueOf(getMonth());
        String day1;
        if (!TextUtils.isEmpty(month)) {
            if (month.length() == 1) {
                month = "0" + month;
            }
        }
        day1 = String.valueOf(getDay());
        return getYear() + "-" + month + "-" + day1;
    }

    public int getDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        // The picker's own month is 0-based, so 0 becomes 1 and 11 becomes 12 for callers of this
        // method, getCurDate included.
        return super.getMonth() + 1;
    }

    public void setOldDate(String date) {
        // Only a non-empty string in which DATE_FORMAT_PATTERN finds a match is parsed with the
        // "yyyy-MM-dd" layout; null, empty or other text takes the default branch.
        if (!TextUtils.isEmpty(date) && Constants.DATE_FORMAT_PATTERN.matcher(date).find()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtil.parseTime(date, "yyyy-MM-dd"));
            updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar calendar = Calendar.getInstance();
            // Default is twenty years before today, with the month passed as Calendar.MONTH,
            // the same as the parsed branch would give for the same date.
            updateDate(calendar.get(Calendar.YEAR) - 20,
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}
