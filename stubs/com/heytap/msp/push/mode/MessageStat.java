// Stand-in for the statistics record of the vendor push SDK (not served by any registry): one event (shown,
// clicked, ...) about a push message, written as JSON for the push service that collects it.
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {

    private int messageType;
    private final String appPackage;
    private String globalId;
    private String taskId;
    private final String eventId;
    private String property;
    private String statisticsExtra;
    private String dataExtra;
    private final long eventTime;

    public MessageStat(String appPackage, String eventId) {
        this.appPackage = appPackage;
        this.eventId = eventId;
        this.eventTime = System.currentTimeMillis();
    }

    public MessageStat(int messageType, String appPackage, String globalId, String taskId, String eventId,
            String property, String statisticsExtra, String dataExtra) {
        this(appPackage, eventId);
        this.messageType = messageType;
        this.globalId = globalId;
        this.taskId = taskId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("messageType", messageType);
            json.put("appPackage", appPackage);
            json.put("globalId", globalId);
            json.put("taskId", taskId);
            json.put("eventId", eventId);
            json.put("property", property);
            json.put("statisticsExtra", statisticsExtra);
            json.put("dataExtra", dataExtra);
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            android.util.Log.w("MessageStat", "toJsonObject: " + e);
        }
        return json.toString();
    }
}
