/*
 * Fans out config update events to registered listeners on background threads, adding each
 * listener only once as judged by contains.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.util.ThreadUtil
import java.util.concurrent.CopyOnWriteArrayList

internal class InnerConfigUpdateListener(val controller: TangramConfigCtrl) :
    IConfigUpdateListener {
    /**
     * Copy-on-write list, so each dispatch iterates a snapshot and listeners added meanwhile are
     * reached only by later events.
     */
    private val updateListeners = CopyOnWriteArrayList<IConfigUpdateListener>()

    override fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {
        if (!updateListeners.contains(updateListener)) {
            updateListeners.add(updateListener)
        }
    }

    override fun onConfigUpdateAfter(state: ConfigVersionInfo) {
        // Each listener runs inside its own try, so a throwing listener does not stop the rest of
        // this pass; progress events behave the same way.
        ThreadUtil.executeInThreadPool(Runnable {
            updateListeners.forEach {
                try {
                    it.onConfigUpdateAfter(state)
                } catch (ignore: Throwable) {
                    // doNothing
                }
            }
        })
    }

    override fun onConfigUpdateFailed(state: ConfigVersionInfo) {
        // Runs on Scheduler.executeIO without a try, so an exception from one listener ends the
        // loop for the listeners after it.
        Scheduler.executeIO {
            updateListeners.forEach {
                it.onConfigUpdateFailed(state)
            }
        }
    }

    override fun onConfigUpdateProgress(
        checkupdateInfo: CheckupdateInfo,
        configVersionInfo: ConfigVersionInfo
    ) {
        ThreadUtil.executeInThreadPool(Runnable {
            updateListeners.forEach {
                try {
                    it.onConfigUpdateProgress(checkupdateInfo, configVersionInfo)
                } catch (ignore: Throwable) {
                    // doNothing
                }
            }
        })
    }

}
