package com.jalrovik.stat;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.statistics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports one statistics event of the web pages in the user centre's category / event-id scheme
 * (category "101", event "101105" and the like) through {@link StatisticsTracker}.
 */
public final class StatEventHelper {

    private StatEventHelper() {
    }

    /**
     * Collects the fields of one event. {@link #eventId} is the category (sent as log_tag),
     * {@link #pageId} the event within it (sent as event_id). Each {@link #submit()} sends the
     * parameters added so far, so a builder may be submitted again after more are added.
     */
    public static final class Builder {
        /** Category of the event, e.g. "101"; sent as log_tag. */
        public String eventId;
        /** Event within the category, e.g. "101105"; sent as event_id. */
        public String pageId;
        /** Event type; these are outcomes reported without a user action. */
        public String type = "background";

        private final Map<String, String> params = new HashMap<>();

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public void submit() {
            Map<String, String> map = new HashMap<>(params);
            map.put("log_tag", eventId);
            map.put("event_id", pageId);
            map.put("type", type);
            StatisticsTracker.Holder.INSTANCE.track(AppInfoUtil2.getSourceInfo(), null, map);
        }
    }
}
