/*
 * Routes unexpected exceptions reported by the cloud-config library to the IUnexpectedCallback
 * component held by the HeyCenter; when no such component is registered, the message and throwable
 * are discarded.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Description 将云控的异常转发给 HeyCenter 中的 IUnexpectedCallback 组件
 */
class HeyCenterHelperGetCloudConfigBuilderClosure2 internal constructor(private val serviceCenter: HeyCenter): ExceptionHandler {
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        serviceCenter.getComponent(IUnexpectedCallback::class.java)?.onUnexpectedException(msg, throwable)
    }
}
