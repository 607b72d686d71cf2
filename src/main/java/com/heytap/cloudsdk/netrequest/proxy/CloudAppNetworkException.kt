/*
 * Maps a throwable to a negative CloudProxyRspError code and logs each call: any IOException gives
 * NETWORK_ERROR and every other throwable gives EXCEPTION.
 */
package com.heytap.cloudsdk.netrequest.proxy

import androidx.annotation.Keep
import com.jalrovik.cloudlog.CloudKitLogUtil
import java.io.IOException

@Keep
object CloudAppNetworkException {

    private const val TAG = "CloudNetworkException"

    @JvmStatic
    fun doException(ex: Throwable): Int {
        CloudKitLogUtil.error(TAG, "send exception msg: ${ex.message}")
        return when {
            ex is IOException -> {
                CloudKitLogUtil.error(TAG, "--------->IOException")
                CloudAppNetReqProxy.CloudProxyRspError.NETWORK_ERROR.error
            }
            else -> CloudAppNetReqProxy.CloudProxyRspError.EXCEPTION.error
        }
    }

    /**
     * Goes through doException, so each check also writes an error log, and it is true only when e
     * is itself an IOException.
     */
    @JvmStatic
    fun isNetworkException(e: Exception): Boolean {
        return doException(e) == CloudAppNetReqProxy.CloudProxyRspError.NETWORK_ERROR.error
    }
}
