package com.platform.usercenter.vip.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text of the member centre, and the text style that depends on the display language.
 */
public class DateUtils2 {

    private final Context context;

    public DateUtils2(Context context) {
        this.context = context;
    }

    /** Milliseconds of {@code timeStr} read with pattern {@code form}. */
    public static long parseTime(String form, String timeStr) throws ParseException {
        if (form == null || timeStr == null) {
            throw new ParseException("null pattern or time", 0);
        }
        return new SimpleDateFormat(form, Locale.getDefault()).parse(timeStr).getTime();
    }

    /**
     * True when the display language is Chinese, whose slogan text is shown with wide letter
     * spacing.
     */
    public boolean needsLetterSpacing() {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
