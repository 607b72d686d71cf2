/*
 * Runs a Retrofit call synchronously and turns every outcome into a CloudAppBaseResponse, so
 * callers read code and errmsg instead of catching exceptions. A thrown exception is mapped by
 * CloudAppNetworkException to a negative CloudProxyRspError code. An HTTP status other than 200 is
 * copied into code. A body whose own code is not 200 is returned with its errmsg rewritten.
 */
package com.heytap.cloudsdk.netrequest.proxy

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse
import com.jalrovik.cloudlog.CloudKitLogUtil
import retrofit2.Call
import java.io.IOException
import java.net.HttpURLConnection

object CloudAppNetReqProxy {

    @JvmStatic
    fun <T> executeRequest(retrofitCall: Call<CloudAppBaseResponse<T>>): CloudAppBaseResponse<T> {
        return try {
            val response = retrofitCall.execute()
            val reqBodyResponse = response.body()
            val rawResponse = response.raw()
            // The HTTP status is checked before the body is looked at, so a status such as 404
            // returns a new response with code 404 and the body is dropped.
            if (HttpURLConnection.HTTP_OK != rawResponse.code()) {
                val httpError = CloudAppBaseResponse<T>()
                httpError.code = rawResponse.code()
                httpError.errmsg =
                    String.format("CloudAppNetReqProxy HTTP_STATUS code:%s, msg %s", httpError.code, rawResponse.message())
                return httpError
            }
            // An HTTP 200 reply with no parsed body gets RSP_NULL (-100000).
            if (null == reqBodyResponse) {
                val responseNull = CloudAppBaseResponse<T>()
                responseNull.code = CloudProxyRspError.RSP_NULL.error
                responseNull.errmsg = "CloudAppNetReqProxy response is null"
                return responseNull
            }
            // A server-level error keeps the body and its data, and only prefixes errmsg with the
            // body code, e.g. code 500 gives "ServerError code:500, msg …".
            if (HttpURLConnection.HTTP_OK != reqBodyResponse.code) {
                reqBodyResponse.errmsg = String.format(
                    "CloudAppNetReqProxy ServerError code:%s, msg %s",
                    reqBodyResponse.code, reqBodyResponse.errmsg
                )
            }
            reqBodyResponse
        } catch (e: Exception) {
            CloudKitLogUtil.error("CloudAppNetReqProxy", "CloudAppNetReqProxy send exception msg: ${e.message}")
            val cloudExceptionResp = CloudAppBaseResponse<T>()
            // A non-IO exception is classified by its cause when it has one, so an IOException
            // wrapped in another exception still yields NETWORK_ERROR (-100003), while anything
            // else yields EXCEPTION (-100002).
            cloudExceptionResp.code =
                CloudAppNetworkException.doException(if (e is IOException) e else e.cause ?: e)
            cloudExceptionResp.errmsg = "CloudAppNetReqProxy request is exception msg:${e.message}"
            cloudExceptionResp
        }
    }

    enum class CloudProxyRspError(val error: Int) {
        // 返回数据为空
        RSP_NULL(-100000),
        // 返回数据字段为空
        RSP_DATA_NULL(-100001),
        // 其他未知错误
        EXCEPTION(-100002),
        // 网络异常
        NETWORK_ERROR(-100003),
    }
}
