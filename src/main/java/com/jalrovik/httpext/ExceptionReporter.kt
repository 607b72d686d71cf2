/*
 * On an unexpected config-library exception, runs the ExceptionCallback registered on the
 * HeyCenter, if any, without passing it the message or throwable.
 */
package com.jalrovik.httpext

import com.jalrovik.api.ExceptionCallback
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.taphttp.core.HeyCenter

class ExceptionReporter(private val heyCenter: HeyCenter) : ExceptionHandler {
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        heyCenter.getComponent(ExceptionCallback::class.java)?.run {
            run()
        }
    }
}
