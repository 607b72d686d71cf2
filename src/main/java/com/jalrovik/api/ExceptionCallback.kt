package com.jalrovik.api

/**
 * 云控出现未预期异常时回调的组件，由应用注册到 HeyCenter
 */
fun interface ExceptionCallback {
    fun run()
}
