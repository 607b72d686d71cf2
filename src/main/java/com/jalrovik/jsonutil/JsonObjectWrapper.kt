/*
 * Wraps a JSONObject, or a new empty one when built without arguments, exposing it as valueJson
 * and through toString.
 */
package com.jalrovik.jsonutil

import org.json.JSONObject

class JsonObjectWrapper(json: JSONObject) {
    private val jsonObject: JSONObject = json

    constructor() : this(JSONObject())

    val valueJson: JSONObject
        get() = jsonObject

    /**
     * optString returns an empty string when the name is absent; the overload below returns
     * defaultValue instead.
     */
    fun getString(name: String): String {
        return jsonObject.optString(name)
    }

    fun getString(name: String, defaultValue: String): String {
        return jsonObject.optString(name, defaultValue)
    }

    override fun toString(): String {
        return jsonObject.toString()
    }

}
