/*
 * Holds one process-wide instance of each web event dispatcher, so listeners added to their lists
 * reach every caller that dispatches through this object, alongside a shared enabled flag and
 * optional executor.
 */
package com.jalrovik.webevents

import java.util.concurrent.ExecutorService

/**
 *  间件H5页面事件
 */
object WebEventRegistry {
    @JvmField
    /**
     *  分发webview日志
     */
    val consoleDispatcher: ConsoleMessageDispatcher = ConsoleMessageDispatcher()
    @JvmField
    /**
     *  分发webview error
     */
    val errorDispatcher: WebViewErrorDispatcher = WebViewErrorDispatcher()
    @JvmField
    /**
     *  依次判断，有一个满足就停
     */
    val uriDispatcher: ChainedUriHandler = ChainedUriHandler()
    @JvmField
    /**
     *  依次判断，有一个满足就停
     */
    val contextDispatcher: ChainedContextHandler = ChainedContextHandler()
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var executor: ExecutorService? = null
}
