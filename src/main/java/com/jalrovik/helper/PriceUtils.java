package com.jalrovik.helper;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

/**
 * Prices and ratings of the credits market as they are shown: amounts come from the server in
 * cents and are shown in yuan with the currency's symbol.
 */
public final class PriceUtils {

    private static final String DEFAULT_SYMBOL = "¥";

    private PriceUtils() {
    }

    /** A market price in cents, in yuan. */
    public static BigDecimal marketToYuan(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2);
    }

    /** A cash amount in cents, in yuan. */
    public static BigDecimal cashToYuan(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2);
    }

    /** {@code amount} after the symbol of {@code currency} (¥ when none), without trailing zeros: ¥12.5. */
    public static String formatPrice(BigDecimal amount, String currency) {
        String value = amount.stripTrailingZeros().toPlainString();
        return symbolOf(currency) + value;
    }

    /** A rating with one decimal: 4.5. */
    public static String formatGrade(float grade) {
        return String.format(Locale.US, "%.1f", grade);
    }

    private static String symbolOf(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return DEFAULT_SYMBOL;
        }
        try {
            return Currency.getInstance(currency).getSymbol(Locale.CHINA);
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }
}
