/*
 * Fixed JS API result codes, each with a message, which can be rendered as a JSON object with
 * "code" and "msg" keys.
 */
package com.heytap.webview.extension.protocol

import org.json.JSONException
import org.json.JSONObject

enum class JsApiResponse private constructor(private var mCode: Int, private val mMessage: String) {
    SUCCESS(0, "success!"),
    UNSUPPORTED_OPERATION(1, "unsupported operation!"),
    ILLEGAL_ARGUMENT(2, "illegal argument!"),
    PERMISSION_DENIED(3, "permission denied!");

    fun code(): Int {
        return this.mCode
    }

    fun message(): String {
        return this.mMessage
    }

    fun toJSONObject(): Any {
        val obj = JSONObject()
        try {
            obj.put("code", this.mCode)
            obj.put("msg", this.mMessage)
        } catch (ignore: JSONException) {
        }

        return obj
    }

    /**
     * For example, PERMISSION_DENIED prints as {"code":3,"msg":"permission denied!"}.
     */
    override fun toString(): String {
        return toJSONObject().toString()
    }
}
