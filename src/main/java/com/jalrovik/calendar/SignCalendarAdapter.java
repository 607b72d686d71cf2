package com.jalrovik.calendar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.SignCalendarInfoData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Month grid of the sign calendar (weeks start on Sunday, as the weekday labels do): one cell per
 * day of the month of the given time, after blank cells up to the first day's weekday. Today and
 * the consecutive signed days before it are drawn in the sign colour.
 */
public class SignCalendarAdapter extends BaseAdapter {

    public static final int MODE_SIGN = 1;

    public int mode;

    /** Launch parameters of the sign page; passed on to the gift list as its page parameters. */
    public Map<String, String> calendarData = new HashMap<>();

    private final Calendar month = Calendar.getInstance();
    private SignCalendarInfoData calendarInfo;
    private boolean todaySigned;
    private int continuousTimes;

    public SignCalendarAdapter(long calendarTime) {
        month.setTimeInMillis(calendarTime);
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setAppVersions(Map<String, String> appVersions) {
        calendarData = appVersions == null ? new HashMap<>() : new HashMap<>(appVersions);
    }

    public void setCalendarInfo(SignCalendarInfoData calendarInfo) {
        this.calendarInfo = calendarInfo;
    }

    public SignCalendarInfoData getCalendarInfo() {
        return calendarInfo;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public void setContinuousTimes(int continuousTimes) {
        this.continuousTimes = continuousTimes;
    }

    public int getContinuousDays() {
        return continuousTimes;
    }

    private int leadingBlanks() {
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public int getCount() {
        return leadingBlanks() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day of the month of the cell, 0 for a blank cell. */
    @Override
    public Object getItem(int position) {
        int day = position - leadingBlanks() + 1;
        return day < 1 ? 0 : day;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether {@code day} of the shown month is today or one of the consecutive signed days before it. */
    private boolean isSigned(int day) {
        Calendar today = Calendar.getInstance();
        Calendar cell = (Calendar) month.clone();
        cell.set(Calendar.DAY_OF_MONTH, day);
        long dayMillis = 24L * 60 * 60 * 1000;
        long diff = (startOfDay(today) - startOfDay(cell)) / dayMillis;
        if (todaySigned) {
            return diff >= 0 && diff < continuousTimes;
        }
        return diff >= 1 && diff <= continuousTimes;
    }

    private static long startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;
        if (convertView instanceof TextView) {
            dayView = (TextView) convertView;
        } else {
            dayView = new TextView(parent.getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp2px(parent.getContext(), 36)));
        }
        int day = (Integer) getItem(position);
        if (day == 0) {
            dayView.setText("");
            return dayView;
        }
        dayView.setText(String.valueOf(day));
        int color = isSigned(day)
                ? parent.getContext().getResources().getColor(R.color.credit_sign_theme_main)
                : parent.getContext().getResources().getColor(R.color.credit_sign_calendar_date_text);
        dayView.setTextColor(color);
        return dayView;
    }
}
