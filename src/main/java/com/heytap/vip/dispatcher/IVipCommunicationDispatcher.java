package com.heytap.vip.dispatcher;

import org.json.JSONObject;

/**
 * Set by the app that hosts the member pages to receive the events the pages pass through to it.
 */
public interface IVipCommunicationDispatcher {

    /**
     * Event {@code eventType} with {@code content}; {@code callback} is null when the page wants
     * no answer.
     */
    void call(String eventType, JSONObject content, IVipCommunicationCallback callback);
}
