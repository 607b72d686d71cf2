/*
 * Interceptor that reports each request's outcome for its host, port and target IP to
 * HttpDns.markResponseResult. Responses are judged by status code; ConnectException,
 * SocketTimeoutException and RouteExceptions caused by either are marked failed and then rethrown,
 * while other exceptions pass through unmarked.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.core.HeyCenter

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

import okhttp3.internal.connection.RouteException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Des 根据响应码（399、501~504 视为失败）或连接异常，向 HttpDns 标记请求结果
 */
class SpecialConnectionStub(val heyCenter: HeyCenter?) : Interceptor {

    private fun handleResponse(request: Request, response: Response) {
        // Any code outside the five listed counts as success, so 404 or 500 is marked successful.
        val successFlag = when (response.code()) {
            399, 501, 502, 503, 504 -> false
            else -> true
        }
        markResponse(request, "rsp code ${response.code()}", successFlag)
    }

    private fun markResponse(request: Request, trance: String, successFlag: Boolean) {
        val deviceService = heyCenter?.getComponent(IDevice::class.java)
        val attach = request.tag(RequestAttachInfo::class.java)
        val httpDns = heyCenter?.getComponent(HttpDns::class.java)
        // Nothing is marked unless the IDevice component reports a connected network and HttpDns
        // is registered; the trace text is the code or exception string.
        if (deviceService != null && deviceService.isConnectNet() && httpDns != null) {
            httpDns.markResponseResult(request.url().host(), request.url().port(), attach?.targetIp().default(), successFlag, trance)
        }
    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response{
        val request = chain.request()
        var response: Response
        try {
            response = chain.proceed(request)
            handleResponse(request, response)
        } catch (e: ConnectException) {
            markResponse(request, e.toString().default(), false)
            throw e
        } catch (e: SocketTimeoutException) {
            heyCenter?.logger?.v("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            markResponse(request, e.toString().default(), false)
            throw  e
        } catch (e: RouteException) {
            val cause = e.cause
            // A RouteException with any other cause is rethrown without marking.
            if (cause != null && (cause is ConnectException || cause is SocketTimeoutException)){
                markResponse(request, e.toString().default(), false)
            }
            throw e
        }
        return response
    }

}
