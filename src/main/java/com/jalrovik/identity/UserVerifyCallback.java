package com.jalrovik.identity;

import org.json.JSONObject;

/**
 * Receives the identity verify abilities found on this device, keyed by ability type.
 */
public interface UserVerifyCallback {

    void onResult(JSONObject result);
}
