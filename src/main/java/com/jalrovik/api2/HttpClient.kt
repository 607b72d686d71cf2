/*
 * Contract for executing an IRequest and returning an IResponse, which may be null, or throwing
 * IOException.
 */
package com.jalrovik.api2

import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse

import java.io.IOException

interface HttpClient {

    /**
     * 执行该请求
     */
    @Throws(IOException::class)
    fun execute(request: IRequest): IResponse?

}
