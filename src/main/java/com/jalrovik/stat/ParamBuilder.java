package com.jalrovik.stat;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace event of the log collector's size cap: the log files were cleared at {@code size} bytes.
 */
public final class ParamBuilder {

    private ParamBuilder() {
    }

    @NonNull
    public static Map<String, String> build(String size, String result) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "106");
        params.put("event_id", "log_file_clear");
        params.put("size", size);
        params.put("result", result);
        return params;
    }
}
