/*
 * Interceptor that lets the center's request header providers rewrite the headers of each outgoing
 * request. It then proceeds with the chain and gives response headers to the center's response
 * header handlers. Rewriting runs only when a center exists and the request's tag allows logging,
 * and a request without a tag counts as allowed. The logging calls themselves run either way. The
 * last TAP-APP-CONF-VER value seen is kept in a field and attached to every later response through
 * Md5Util.
 */
package com.heytap.okhttp.extension

import okhttp3.Interceptor
import com.heytap.common.Logger as AppLogger
import com.jalrovik.shield.CloudShieldUtils
import com.jalrovik.util.Md5Util
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Response
import java.io.IOException

internal class SpecialCallServerStub(private val center: HeyCenter?) : Interceptor {
    private val logger: AppLogger? by lazy {
        center?.logger
    }
    /**
     * Shared by every call through this interceptor. It holds the last non-empty TAP-APP-CONF-VER
     * value and stays empty until a provider supplies one.
     */
    private var appConfVersion: String = ""

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val reqTag = CloudShieldUtils.requestTag(request)
        val logAble = reqTag?.logAble ?: true
        val center = center
        val url = request.url()
        if (logAble && center != null) {
            val config = center.requestHeaderProviders
            if (config != null) {
                val requestBuilder = request.newBuilder()
                config.forEach { provider ->
                    provider.headersFor(url.toString()).entries.forEach {
                        when {
                            // An empty value removes the header, and this branch is checked first,
                            // so a TAP-APP-CONF-VER key with an empty value removes that header
                            // and never sets appConfVersion to empty.
                            it.value.isEmpty() ->
                                requestBuilder.removeHeader(it.key)
                            it.key == "TAP-APP-CONF-VER" -> {
                                appConfVersion = it.value
                                // the new value goes first, the request's own values follow comma-separated
                                val tagValue = request.headers().values(it.key)
                                val tagList = tagValue.toMutableList()
                                // For a provider value v2 when the request already carries v1, the
                                // header becomes v2,v1.
                                val builder = StringBuilder().append(it.value)
                                tagList?.let { tag ->
                                    for (e in tag) {
                                        builder.append(",").append(e)
                                    }
                                }
                                requestBuilder.header(it.key, builder.toString())
                            }
                            else ->
                                requestBuilder.header(it.key, it.value)
                        }
                    }
                }
                request = requestBuilder.build()
            }
        }
        logger?.info("SpecialCallServerStub", "request online : url:" + request.url() +",\n ", null)
        logger?.info("SpecialCallServerStub", "request online:host" + request.url().host() +" \n headers "  + request.headers(), null)
        try {
            val response = chain.proceed(request)
            if (center != null) {
                center.responseHeaderHandlers?.forEach {
                    // Handlers are keyed by the request url and get a lookup that reads one header
                    // from the response, or null when it is absent.
                    it.register(url.toString()) { key ->
                        response.header(key, null)
                    }
                }
            }
            val newResponse = Md5Util.attachConfVersion(appConfVersion,response)
            logger?.info("SpecialCallServerStub", "response online : protocol: "  + newResponse.protocol() + ", code:" + newResponse.code() +" ," +
                    "url:"+url, null)
            logger?.info("SpecialCallServerStub", "response online: host:" + url.host() +",headers:"+newResponse.headers(), null)
            return newResponse
        } catch (throwable: Throwable) {
            logger?.error("SpecialCallServerStub", "call server failed", throwable)
            throw throwable
        }
    }
}
