/*
 * Answers the "network_state" JS API call with the device's active network type as a string.
 * execute takes the application context from the fragment's activity, gets the type from
 * getActiveNetworkType, and sends it to the page through callback.success. The type is the
 * uppercased type name, or the uppercased APN name for mobile networks that report one.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import org.json.JSONObject

/**
 * @ClassName CommonNetworkStateExecutor
 */
@JsApi(method = CommonNetworkStateExecutor.NS)
class CommonNetworkStateExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val context = fragment.activity.applicationContext
        val networkType = getActiveNetworkType(context)
        // The result key is the method name itself, e.g. {"network_state": "WIFI"}.
        val data = JSONObject().put(NS, networkType)
        callback.success(data)
    }

    private fun getActiveNetworkType(context: Context): String {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null) {
            // Uppercasing means a type name "wifi" reaches the page as "WIFI".
            var networkType: String = networkInfo.typeName.toUpperCase()
            if (NETWORK_MOBILE.equals(networkType, ignoreCase = true)) {
                // Mobile networks report the APN name in extraInfo
                val extraInfo = networkInfo.extraInfo
                // A null or empty extraInfo keeps the value "MOBILE".
                if (!TextUtils.isEmpty(extraInfo)) {
                    networkType = extraInfo.toUpperCase()
                }
            }
            return networkType
        }
        // With no active network the page gets "NO", never null.
        return NETWORK_NO
    }

    companion object {
        private const val NS = "network_state"
        private const val NETWORK_NO = "NO"
        private const val NETWORK_MOBILE = "MOBILE"
    }
}
