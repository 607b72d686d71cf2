/*
 * Reads the primary locale from a context's current resource configuration and reports either
 * whether its region is China or a language-country tag. Both static methods pick the locale the
 * same way: on API 24 and later the first entry of the locale list, on older versions the single
 * locale field.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class NearLangUtil {
    public static final NearLangUtil INSTANCE = new NearLangUtil();

    private NearLangUtil() {
    }

    /**
     * Only the region decides the result, so zh-TW gives false while en-CN gives true.
     */
    public static final boolean isZhCN(Context context) {
        Locale locale;
        // Throws at once if the context is null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        Configuration configuration = resources.getConfiguration();
        // Configuration.getLocales exists only from API 24, so older devices must read the locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intrinsics.checkExpressionValueIsNotNull(configuration, "config");
            locale = configuration.getLocales().get(0);
            Intrinsics.checkExpressionValueIsNotNull(locale, "config.locales.get(0)");
        } else {
            locale = configuration.locale;
            Intrinsics.checkExpressionValueIsNotNull(locale, "config.locale");
        }
        // Country code compared ignoring case
        return StringsKt.equals(locale.getCountry(), "CN", true);
    }

    public static final String getCurCountryLan(Context context) {
        Locale locale;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intrinsics.checkExpressionValueIsNotNull(configuration, "config");
            locale = configuration.getLocales().get(0);
            Intrinsics.checkExpressionValueIsNotNull(locale, "config.locales.get(0)");
        } else {
            locale = configuration.locale;
            Intrinsics.checkExpressionValueIsNotNull(locale, "config.locale");
        }
        // For an English, United States locale this gives "en-US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
