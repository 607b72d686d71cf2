package com.heytap.vip.dispatcher;

import org.json.JSONObject;

/**
 * The host app's answer to an event a member page sent it.
 */
public interface IVipCommunicationCallback {
    void callback(JSONObject callbackJson);
}
