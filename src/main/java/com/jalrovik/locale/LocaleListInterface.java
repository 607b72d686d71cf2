package com.jalrovik.locale;

import java.util.Locale;

/**
 * A wrapper interface for implementing LocaleList methods.
 *
 * The actual LocaleList features should be provided by {@link LocaleListPlatformWrapper}
 */
public interface LocaleListInterface {
    String getLanguageTags();

    /**
     * Returns the wrapped platform object. The wrapper's equals compares these objects.
     */
    Object unwrap();

    Locale get(int index);

    boolean isEmpty();

    int size();
}
