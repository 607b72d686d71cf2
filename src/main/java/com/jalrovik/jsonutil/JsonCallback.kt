/*
 * Callback receiving a JSONObject, empty by default, or named events with optional error codes.
 */
package com.jalrovik.jsonutil

import org.json.JSONObject

interface JsonCallback {
    fun onJson(json: JSONObject = JSONObject())
    fun onEvent(eventName: String, errorCode: Int?)
}
