/*
 * Wraps a delegate as a () -> Boolean that returns its hasPendingScan flag each time it is
 * invoked.
 */
package com.platform.usercenter.ui.view

/**
 * 返回当前是否存在待执行的扫描动画
 */
internal class ScanAnimationViewDelegateEnterOptimizingClosure(
    private val delegate: ScanAnimationViewDelegate
) : () -> Boolean {
    override fun invoke(): Boolean {
        return delegate.hasPendingScan
    }
}
