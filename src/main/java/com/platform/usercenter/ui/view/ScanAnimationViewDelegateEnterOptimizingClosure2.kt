/*
 * A single shared () -> Unit whose invocation does nothing.
 */
package com.platform.usercenter.ui.view

/**
 * 空回调，不执行任何操作
 */
internal object ScanAnimationViewDelegateEnterOptimizingClosure2 : () -> Unit {
    override fun invoke() {
    }
}
