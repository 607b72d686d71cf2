/*
 * Lets the cloud-config library send its requests through the supplied HttpClient: each IRequest
 * goes straight to execute, and any IOException propagates to the caller as declared.
 */
package com.heytap.okhttp.extension

import com.jalrovik.api2.HttpClient
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse

import java.io.IOException

/**
 * Description 云控请求交由 HttpClient 发送
 */

class HeyCenterHelperGetCloudConfigBuilderCloudClientClosure internal constructor(private val httpService : HttpClient) : ICloudHttpClient{
    @Throws(IOException::class)
    override fun sendRequest(request: IRequest): IResponse? {
        return httpService.execute(request)
    }
}
