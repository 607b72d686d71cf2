/*
 * Mutable pair of an event type string and a JSONObject payload, with constants naming known type
 * values; instances are built with both values and can be changed later through setters.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * H5页面完成一些操作之后，返回到native页，native页收到h5页的消息刷新ui
 *
 */
@Keep
public class H5NotifyNativeEvent {
    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_TYPE_UPDATE_MAIN_TAB_REDPOINT = "event_type_update_main_tab_redpoint";
    public static final String EVENT_TYPE_REFRESH_LOCALLIFE_DATA = "event_type_refresh_locallife_data";
    private JSONObject event;
    private String eventType;

    /**
     * Neither argument is checked, so a null or unlisted type is stored as given.
     */
    public H5NotifyNativeEvent(String eventType, JSONObject event){
        this.eventType = eventType;
        this.event = event;
    }

    public JSONObject getEvent() {
        return event;
    }
    public String getEventType() {
        return eventType;
    }

    public void setEvent(JSONObject event) {
        this.event = event;
    }
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
