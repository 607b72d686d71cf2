package com.jalrovik.time;

import android.content.Context;

import java.util.Locale;

/**
 * Picks how dates and times of the login record pages are written. Chinese locales use the
 * regional format (the localized year-month-day pattern and the day-period marker before the
 * time); other locales use the day-month-year pattern with the marker after the time.
 */
public final class TimeFormatHelper {

    /** Context whose configured locale is read; set before use. */
    public Context context;

    /** Whether the current locale is Chinese, for which the regional format applies. */
    public boolean useRegionalFormat() {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equalsIgnoreCase(locale.getLanguage());
    }
}
