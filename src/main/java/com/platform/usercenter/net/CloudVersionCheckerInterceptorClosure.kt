/*
 * Callback for version-update notifications whose invoke ignores every product id and version.
 */
package com.platform.usercenter.net

internal object CloudVersionCheckerInterceptorClosure : (String, Int) -> Unit {
    // 默认不处理版本更新通知
    override fun invoke(productId: String, productVersion: Int) {
    }

}
