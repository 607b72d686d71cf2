package com.jalrovik.header;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra request headers of a {@link BizHeader}: its app entries.
 */
public final class HeaderMapUtil {

    private HeaderMapUtil() {
    }

    /**
     * @return a new map, empty when the header has no app entries
     */
    public static HashMap<String, String> getExtraHeaderMap(Context context, BizHeader header) {
        HashMap<String, String> extra = new HashMap<>();
        Map<String, String> appMap = header.getAppMap();
        if (appMap != null) {
            extra.putAll(appMap);
        }
        return extra;
    }
}
