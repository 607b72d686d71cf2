package com.heytap.webpro.preload.network.core;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope of a preload server answer: a code, a message and the data.
 */
public class CoreResponse<T> {

    public int code;

    public String message;

    public T data;

    /** This response as a JSON object (for logging); null when it cannot be serialised. */
    public JSONObject toJsonObject() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
