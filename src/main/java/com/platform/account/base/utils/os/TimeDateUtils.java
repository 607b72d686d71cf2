/*
 * Date and time formatting helpers. The static methods parse a date string into epoch milliseconds
 * and build today's date as the year followed by a two-digit month and a two-digit day. The
 * instance methods need the Context stored in mContext: they read the system 12/24-hour setting
 * and the current locale to choose a SimpleDateFormat pattern, then format the given Date.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDateUtils {

    private static final String TAG = "TimeDateUtils";
    /**
     * Prefix used to pad single-digit month and day values to two characters.
     */
    private static final String ZERO = "0";
    private Context mContext;

    public TimeDateUtils(Context context) {
        mContext = context;
    }

    /**
     * Parses with the default locale and returns 0 when either argument is empty or parsing fails,
     * so a result of 0 cannot be told apart from the epoch itself.
     */
    public static long date2Mills(final String dateString, String dateFormat) {
        if (!TextUtils.isEmpty(dateString) && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                AccountLogUtil.e(TAG, e);
            }

            if (date != null) {
                return date.getTime();
            }
        }
        return 0;
    }

    /**
     * Pads only 1 to 9: 7 gives "07", while 12 gives "12" and 0 gives "0".
     */
    private static String formatDate(int date) {
        if (date > 0 && date < 10) {
            return ZERO + date;
        } else {
            return date + "";
        }
    }

    private static String formatMonth(int month) {
        //月份是从0开始的
        month += 1;
        // After the shift, Calendar's index 8 becomes 9 and yields "09"; index 11 becomes 12 and
        // stays "12".
        if (month > 0 && month < 10) {
            return ZERO + month;
        } else {
            return month + "";
        }
    }

    //获取当前时间
    private static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    //获取最终返回的统一格式化时间：年月日
    public static String getFormatDate() {
        //传入当前时间获取实例化对象
        Calendar calendar = Calendar.getInstance();
        //设置获取的时间对象为当前时间
        calendar.setTimeInMillis(getCurrentTime());
        //返回格式化时间
        return calendar.get(Calendar.YEAR) + formatMonth(calendar.get(Calendar.MONTH)) + formatDate(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * True only when the system setting is exactly "24"; an unset value (null) counts as 12-hour.
     */
    private boolean is24Hours() {
        return "24".equals(Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24));
    }

    /**
     * The 24-hour setting is checked before the locale, so on a 24-hour device the locale never
     * matters.
     */
    public String getTimeToSeconds(Date d) {
        SimpleDateFormat df = new SimpleDateFormat("");
        if (is24Hours()) {
            df = new SimpleDateFormat("");
        } else {
            if (isChinese()) {
                df = new SimpleDateFormat("");
            } else {
                df = new SimpleDateFormat("");
            }
        }
        return df.format(d);
    }

    private boolean isChinese() {
        // Compares Locale.toString(), which joins language and country, case-insensitively against
        // fixed strings.
        String mLocale = mContext.getResources().getConfiguration().locale.toString();
        if (mLocale == null) {
            return false;
        }
        if (mLocale.equalsIgnoreCase("")
                || mLocale.equalsIgnoreCase("")
                || mLocale.equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    private boolean isUgChinese() {
        String mLocale = mContext.getResources().getConfiguration().locale.toString();
        if (mLocale == null) {
            return false;
        } else if (mLocale.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A Chinese locale uses the caller's format and ignores addSpace; otherwise addSpace chooses
     * between two fixed patterns for each locale group.
     */
    public String getYMDDate(Date d, boolean addSpace, String format) {
        SimpleDateFormat df = new SimpleDateFormat("");
        if (isChinese()) {
            df = new SimpleDateFormat(format);
        } else {
            if (isUgChinese()) {
                if (addSpace) {
                    df = new SimpleDateFormat("");
                } else {
                    // Puts the year first, then day and short month name.
                    df = new SimpleDateFormat("yyyy ,dd-MMM");
                }
            } else {
                if (addSpace) {
                    df = new SimpleDateFormat("");
                } else {
                    // Day, short month name, then year.
                    df = new SimpleDateFormat("dd MMM, yyyy");
                }
            }
        }

        return df.format(d);
    }
}
