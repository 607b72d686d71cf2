package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the log module.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Formats the time (milliseconds since the epoch) with the pattern, in the default time zone. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
