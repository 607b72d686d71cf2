package com.heytap.nearx.tangramconfig.strategy

import org.json.JSONObject

/**
 * Reads the request strategy the config server hands out (stored by the SDK under the "strategy"
 * key of KitSPUtils): a JSON object whose "backoff" is the longest random wait, in ms, before a
 * refused check-update request may be sent again.
 */
object StrategyHelper {

    /** The request strategy; [backoff] defaults to 120 when the JSON does not carry it. */
    data class Strategy(val backoff: Long = DEFAULT_BACKOFF)

    const val DEFAULT_BACKOFF = 120L

    /** Parses [json]; throws org.json.JSONException when it is not a JSON object. */
    @JvmStatic
    fun convJsonToStrategy(json: String): Strategy {
        val obj = JSONObject(json)
        return Strategy(backoff = obj.optLong("backoff", DEFAULT_BACKOFF).coerceAtLeast(0L))
    }
}
