package com.jalrovik.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies the report context that the network trace sends with each request in the
 * "Report-Context" header, so the server can file the request under the same trace.
 */
public interface ReportContextProvider {

    /**
     * @return the context of the request about to be sent; asked once per request
     */
    @NonNull
    ReportContext reportContext();

    /**
     * The key/value pairs of one report context, in the order they were put.
     */
    final class ReportContext {

        private final Map<String, String> values = new LinkedHashMap<>();

        /**
         * Sets [key] to [value]; a null value removes the key.
         */
        @NonNull
        public ReportContext put(@NonNull String key, @Nullable String value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            return this;
        }

        @NonNull
        public Map<String, String> values() {
            return Collections.unmodifiableMap(values);
        }

        /**
         * @return the pairs as a JSON object text, or null when the context is empty (no header is
         * sent then)
         */
        @Nullable
        public String toJson() {
            if (values.isEmpty()) {
                return null;
            }
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                return null;
            }
            return json.toString();
        }
    }
}
