/*
 * Reports every request outcome to the HttpDns component: status codes for completed responses,
 * and connect or timeout failures, including those wrapped in a RouteException. Each caught
 * exception is rethrown after it is reported. Nothing is reported unless the device component says
 * the network is connected and an HttpDns component exists.
 */
package com.jalrovik.httpext

import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.HttpDns
import com.jalrovik.request.RequestTag
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * 功能：接口访问异常拦截器
 *
 */
class SocketFailureInterceptor(private val heyCenter: HeyCenter?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {

            val response = chain.proceed(request)
            markResponseCode(request, response)
            return response
        } catch (connectException: ConnectException) {
            reportFailure(request, connectException.toString() ?: "", false)
            throw connectException
        } catch (socketTimeoutException: SocketTimeoutException) {
            heyCenter?.logger?.i("SpecialConnectionStub", "will mark failed when SocketTimeoutException", null)
            reportFailure(request, socketTimeoutException.toString() ?: "", false)
            throw socketTimeoutException
        } catch (routeException: RouteException) {
            // A RouteException with any other cause, or with no cause, is rethrown without a
            // report.
            if (routeException.cause != null && (routeException.cause is ConnectException || routeException.cause is SocketTimeoutException)) {
                reportFailure(request, routeException.toString() ?: "", false)
            }
            throw routeException
        }
    }

    /**
     * Every response is reported, successful ones too. The codes 502, 503, 399, 501 and 504 are
     * marked non-business, while any other code is marked business. For example, 503 gives "rsp
     * code 503" with false, and 404 gives "rsp code 404" with true.
     */
    fun markResponseCode(request: Request, response: Response) {
        val code = response.code()
        val isBusiness = when (code) {
            502, 503, 399, 501, 504 -> {
                false
            }
            else -> {
                true
            }
        }
        reportFailure(request, "rsp code $code", isBusiness)
    }

    // 请求错误信息 异常信息
    private fun reportFailure(request: Request, errorInfo: String, isBusiness: Boolean) {
        // A null heyCenter makes both lookups null, so the method returns early without reporting.
        val descriptor = heyCenter?.getComponent(IDevice::class.java)
        val requestTag = request.tag(RequestTag::class.java)
        val reportApi = heyCenter?.getComponent(HttpDns::class.java)
        if (descriptor == null || !descriptor.isConnectNet() || reportApi == null) {
            return
        }
        // The target IP comes from the request's RequestTag, and an empty string is passed when
        // the request has no tag.
        reportApi.markResponseResult(
            request.url().host(),
            request.url().port(),
            requestTag?.targetIp ?: "",
            isBusiness,
            errorInfo
        )
    }
}
