/*
 * Adapts android.os.LocaleList to LocaleListInterface by forwarding each call to the wrapped list.
 * Equality, hash and text all come from the platform list, so two wrappers around equal lists are
 * equal.
 */
package com.jalrovik.locale;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Locale list implementation backed by android.os.LocaleList.
 */
public final class LocaleListPlatformWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    /**
     * The constructor takes an Object and casts it. Passing anything other than a LocaleList
     * throws ClassCastException at construction.
     */
    public LocaleListPlatformWrapper(final Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public Locale get(final int index) {
        return localeList.get(index);
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public int size() {
        return localeList.size();
    }

    @Override
    public String getLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public Object unwrap() {
        return localeList;
    }

    @Override
    public boolean equals(final Object other) {
        // Compares with the other side's unwrapped object, so equality follows LocaleList.equals.
        Object otherLocaleList = ((LocaleListInterface) other).unwrap();
        return localeList.equals(otherLocaleList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }

}
