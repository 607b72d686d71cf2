/*
 * Date helpers for the log files, working on yyyyMMdd day stamps in the default time zone and
 * locale. calculateMinDayMillis and date2TimeStamp return seconds since the epoch for local
 * midnight of a day, with 0 as the failure value. The isToday overloads and isSameDate compare
 * calendar days using milliseconds.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.os.Build;
import android.text.format.Time;

import com.jalrovik.log.Logger2;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class LogDateUtil {

    static final String TIME_FORMAT_STR = "yyyyMMdd";

    /**
     * 计算最大保存日志时间
     */
    static long calculateMinDayMillis(int maxLogSaveDay) {
        // Despite its name, the result is in seconds. Today minus maxLogSaveDay days is formatted
        // to a day stamp and parsed back, which drops the time of day. For example, with 7 the
        // result is local midnight seven days ago.
        long lastTimeMillis = 0;
        try {
            //最大保存日志天数
            Calendar ca = Calendar.getInstance();//得到当前日历
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_STR, Locale.getDefault());
            ca.add(Calendar.DATE, -maxLogSaveDay);
            Date date = ca.getTime();
            String dateString = sdf.format(date);
            Logger2.verbose("calculateMinDayMillis" + dateString);
            lastTimeMillis = date2TimeStamp(dateString, TIME_FORMAT_STR);
            return lastTimeMillis;
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.info("calculateMinDayMillis" + e.getLocalizedMessage());
        }
        return lastTimeMillis;
    }

    static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Parsing a day-only pattern gives local midnight, and dividing by 1000 turns
            // milliseconds into seconds. A null or malformed string is caught and gives 0.
            return sdf.parse(date_str).getTime() / 1000;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return 0;
    }

    private static boolean isSameDate(long time1, long time2) {
        // java.time is used only on API 26 and above. Older devices fall back to isToday, which
        // compares time1 with the current time instead of time2; the one caller in this file
        // passes the current time as time2, so both branches give the same answer there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZoneId zoneId = ZoneId.systemDefault();
            LocalDateTime localDateTime1 = LocalDateTime.ofInstant(Instant.ofEpochMilli(time1), zoneId);
            LocalDateTime localDateTime2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(time2), zoneId);
            return (localDateTime1.getYear() == localDateTime2.getYear()) && (localDateTime1.getMonthValue() == localDateTime2.getMonthValue()) && (localDateTime1.getDayOfMonth() == localDateTime2.getDayOfMonth());
        }
        return isToday(time1);
    }

    static boolean isToday(long when) {
        // Time.set overwrites the same object, so the year, month and day of when are saved before
        // the object is reused for the current time.
        Time time = new Time();
        time.set(when);

        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }

    static boolean isToday(String dateString, String format) {
        Long dateTime = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // On a parse failure dateTime stays 0, the epoch instant, which is not today.
            dateTime = sdf.parse(dateString).getTime();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return isSameDate(dateTime, System.currentTimeMillis());
    }
}
