package com.fenrenia.oaps;

import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an OAPS uri ("oaps://host/path?k=v&...") into the flat request map the rest of the SDK
 * works on: scheme, host and path under their wrapper keys, and every query parameter as a string.
 */
public class OapsParser {

    /** An empty or unparsable uri gives an empty map. */
    public static Map<String, Object> decode(String data) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            return map;
        }
        try {
            Uri uri = Uri.parse(data);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(name);
                    if (value != null) {
                        map.put(name, value);
                    }
                }
            }
            BaseWrapper wrapper = BaseWrapper.wrapper(map);
            wrapper.setScheme(uri.getScheme());
            wrapper.setHost(uri.getHost());
            wrapper.setPath(uri.getPath());
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        return map;
    }
}
