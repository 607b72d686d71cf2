package com.heytap.webpro.jsapi

/**
 * @ClassName ExecutorInfo
 */
data class ExecutorInfo(val executor: IJsApiExecutor, val uiThread: Boolean)
