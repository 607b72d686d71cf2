/*
 * Turns the switch map from a pluggable SwitchProvider into a Base64 string of its JSON form. A
 * shared instance lives in Holder. The map is serialised with Gson, logged under the caller's tag,
 * then Base64-encoded on a single line. The result is null when no provider is set, the map is
 * null or empty, or encoding throws.
 */
package com.jalrovik.switches;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.Gson;

public final class SwitchCodec {

    /**
     * Null until assigned, and while it is null every encodeSwitches call returns null.
     */
    public SwitchProvider switchProvider;

    public static final class Holder {
        /**
         * Created once, when Holder is first accessed.
         */
        public static final SwitchCodec INSTANCE;

        static {
            INSTANCE = new SwitchCodec();
        }
    }

    public final String encodeSwitches(String tag) {
        String switchJson = null;
        SwitchProvider provider = switchProvider;
        if (provider != null) {
            ArrayMap<String, Integer> switches = provider.getSwitchMap();
            if (switches != null && !switches.isEmpty()) {
                switchJson = new Gson().toJson(switches);
            }
        }
        CloudKitLogUtil.info(tag,"switchJson:" + switchJson);
        // No JSON means switchJson is still null, so this returns null. A map such as {"a":1}
        // gives non-empty JSON and goes on to encoding.
        if (TextUtils.isEmpty(switchJson)) {
            return switchJson;
        }
        try {
            // getBytes uses the platform default charset, and NO_WRAP keeps the output free of
            // line breaks.
            return Base64.encodeToString(switchJson.getBytes(), Base64.NO_WRAP);
        } catch (Throwable t) {
            CloudKitLogUtil.error(tag,"encodeToString:" + t.getMessage());
            return null;
        }
    }
}
