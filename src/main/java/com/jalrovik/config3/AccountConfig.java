/*
 * Contract for one config entry: key, category, group and description, plus a title and a
 * theme-dependent icon resolved from a Context; the optional members fall back to empty or zero
 * defaults.
 */
package com.jalrovik.config3;

import android.content.Context;

import java.util.Map;

public interface AccountConfig {

    String getKey();

    String getTitle(Context context);

    int getIconRes(Context context,String theme);

    String getDescription();

    default String getSubtitle(){
        return "";
    }

    default String getTag(){
        return "";
    }

    String getCategory();

    String getGroup();


    default int getStyleId() {
        return 0;
    }

    default String getHint(){
        return "";
    }

    default Map<String, String> getExtras(){
        // Unlike the other defaults this returns null rather than an empty map, so callers must
        // check before reading it.
        return null;
    }


    default int getSortOrder(){
        return 0;
    }

}
