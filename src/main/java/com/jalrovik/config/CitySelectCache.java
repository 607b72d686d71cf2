package com.jalrovik.config;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.vip.utils.VIPConstant;

/**
 * The city the user picked by hand in the member centre, kept as the JSON of a location entity.
 */
public final class CitySelectCache {

    private CitySelectCache() {
    }

    /** The stored city JSON, "" when none was picked. */
    public static String getCache() {
        Object value = BsSpHelper.getSpValue(AppContext.context, VIPConstant.KEY_SELECT_CITY, "", String.class);
        return value == null ? "" : (String) value;
    }
}
