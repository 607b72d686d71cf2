/*
 * Serves cloud-config HTTP calls by handing each request straight to the supplied IRequestHandler
 * and returning its response; an IOException from the handler reaches the caller.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse

import java.io.IOException

/**
 * Description 云控请求交由 IRequestHandler 发送
 */

class HeyCenterHelperGetCloudConfigBuilderCloudClientClosure internal constructor(private val httpService : IRequestHandler) : ICloudHttpClient{
    @Throws(IOException::class)
    override fun sendRequest(request: IRequest): IResponse {
        return httpService.doRequest(request)
    }
}
