/*
 * Loader reading lists by String key; saveInMem returns a PreferencesDataLoader, so calls can be
 * chained.
 */
package com.heytap.common;

import java.util.List;


public interface PreferencesDataLoader<T> {
    void clear();

    List<T> get(String str);

    PreferencesDataLoader<T> saveInMem(String str);
}
