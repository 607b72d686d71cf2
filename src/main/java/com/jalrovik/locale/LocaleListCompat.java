package com.jalrovik.locale;

import android.os.LocaleList;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * Helper for accessing features locale lists.
 */
public final class LocaleListCompat {

    static {
        // The empty list is built once here; forLanguageTags returns this same instance for null
        // or empty input.
        EMPTY = new LocaleListCompat(new LocaleListPlatformWrapper(Api24Impl.create()));
    }

    public final LocaleListInterface impl;

    public LocaleListCompat(LocaleListPlatformWrapper impl) {
        this.impl = impl;
    }

    /**
     * Return a new immutable LocaleList from a list of BCP 47 compliant
     * language tags separated by commas.
     * <p>
     * A null or empty string gives the empty list.
     *
     * @param list A string of languageTags.
     */
    public static LocaleListCompat forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty tags, so "en,fr," gives three tags. Tags are not
        // trimmed.
        String[] tags = list.split(",", -1);
        Locale[] localeArray = new Locale[tags.length];
        for (int i = 0; i < localeArray.length; i++) {
            localeArray[i] = PseudoLocaleHelper.forLanguageTag(tags[i]);
        }
        // LocaleList rejects repeated locales, so input such as "en,en" makes this constructor
        // throw IllegalArgumentException.
        return new LocaleListCompat(new LocaleListPlatformWrapper(Api24Impl.create(localeArray)));
    }

    public static final LocaleListCompat EMPTY;

    @Override
    public boolean equals(Object other) {
        // Equal only to another LocaleListCompat whose wrapped lists are equal.
        return other instanceof LocaleListCompat
                && this.impl.equals(((LocaleListCompat) other).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    /**
     * Helper utility class to manage pseudo locales.
     */
    public static final class PseudoLocaleHelper {
        /**
         * Pseudo locales en-XA and ar-XB. isEquivalent matches them only to an equal locale, never
         * to other locales of the same language.
         */
        public static final Locale[] PSEUDO_LOCALES = new Locale[]{
                new Locale("en", "XA"),
                new Locale("ar", "XB")
        };

        /**
         * Returns the locale for the given language tag.
         */
        public static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }

        /**
         * Returns whether the source locale and target locale is the same or not by referencing
         * the script and {@link Locale#getCountry()}.
         */
        public static boolean isEquivalent(Locale source, Locale target) {
            // Bail early if the same object.
            if (source.equals(target)) {
                // This runs before the pseudo-locale check, so a pseudo locale still matches
                // itself.
                return true;
            }
            // Bail early if they do not have the same language
            if (!source.getLanguage().equals(target.getLanguage())) {
                return false;
            }
            // Bail early if the source or target is pseudo-locale
            if (isPseudoLocale(source) || isPseudoLocale(target)) {
                return false;
            }
            // Scripts are compared after LocaleScripts.addLikelySubtags.
            String sourceScript = ULocale.addLikelySubtags(ULocale.forLocale(source)).getScript();
            // Only the source script is checked for emptiness. Here the target's script is never
            // consulted, so swapping the arguments can give a different result.
            if (sourceScript.isEmpty()) {
                // If one doesn't have script and the country doesn't match, they're not the same
                String sourceCountry = source.getCountry();
                if (!sourceCountry.isEmpty() && !sourceCountry.equals(target.getCountry())) {
                    return false;
                }
                // A source without a country matches any target country.
                return true;
            }

            return sourceScript.equals(ULocale.addLikelySubtags(ULocale.forLocale(target)).getScript());
        }

        private static boolean isPseudoLocale(Locale locale) {
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

    }


    /**
     * Direct calls to android.os.LocaleList, which needs API level 24.
     */
    public static final class Api24Impl {

        /**
         * Returns the platform's adjusted default locale list.
         */
        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        /**
         * Returns the platform's default locale list.
         */
        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList create(Locale... localeArray) {
            return new LocaleList(localeArray);
        }
    }

}
