/*
 * Lifecycle observer that unregisters its held install listener from the shared manager when the
 * owner pauses; onStop only logs.
 */
package com.platform.usercenter.aab

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.log.Logger

/**
 * @desc 监听Activity声明周期并及时取消动态模块下载监听
 */
class SplitInstallHelperStartLoadFeatureModeClosure : DefaultLifecycleObserver {
    /**
     * Must be assigned before the owner pauses; otherwise null is what gets passed to
     * unregisterListener.
     */
    @JvmField
    internal var listener : SplitInstallHelper.SplitInstallListener? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.log("SplitInstallHelper", "activity#onPause cancel listener")
        SplitInstallHelper.manager.unregisterListener(listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.log("SplitInstallHelper", "activity#onStop  dismissLoading")
    }
}
