// Stand-in for the custom event of the vendor statistics upload SDK (not served by any registry): a holder of the
// event's tag, id and key-value pairs.
package com.heytap.statistics.event;

import java.util.HashMap;
import java.util.Map;

public class CustomEvent {

    private final String logTag;
    private final String eventId;
    private final Map<String, String> keyValueMap;

    public CustomEvent(String logTag, String eventId, Map<String, String> keyValueMap) {
        this.logTag = logTag;
        this.eventId = eventId;
        this.keyValueMap = keyValueMap == null ? new HashMap<>() : new HashMap<>(keyValueMap);
    }

    public String getLogTag() {
        return logTag;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getKeyValueMap() {
        return keyValueMap;
    }

    @Override
    public String toString() {
        return "CustomEvent{logTag=" + logTag + ", eventId=" + eventId + ", map=" + keyValueMap + "}";
    }
}
