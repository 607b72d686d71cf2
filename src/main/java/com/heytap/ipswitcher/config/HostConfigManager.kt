/*
 * Loads per-host strategy strings from a HostService created through configCtrl and copies them
 * into the concurrent strategies map that StrategyInterceptor reads. loadStrategies subscribes to
 * the stored entities at most once per instance. Each emission is handled on the io scheduler and
 * may also trigger a remote config check when a sync is waiting.
 */
package com.heytap.ipswitcher.config

import com.jalrovik.hostservice.HostService
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

class HostConfigManager(val configCtrl: TangramConfigCtrl, val center: HeyCenter) {

    @Volatile
    private var loaded = false

    /**
     * Read and written only inside the subscriber. It starts false, so the sync branch runs only
     * after it has been set true.
     */
    private var syncPending = false
    private val hostService by lazy {
        configCtrl.create(HostService::class.java)
    }

    private val logger by lazy {
        center.logger
    }

    val strategies = ConcurrentHashMap<String, String>()

    val pending = LinkedHashMap<String, String>()

    fun loadStrategies() {
        // Double-checked flag: the volatile read skips the lock after the first call. The flag is
        // set before subscribing, so a query that fails is not retried by later calls.
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    loaded = true
                } else {
                    return
                }
            }
            logger.log("HostConfigManager", "load ip strategy configs from db..")
            hostService.hostEntities()
                .observeOn(Scheduler.io())
                .subscribe { items ->
                    if (items.isNotEmpty()) {
                        for (item in items) {
                            // Repeated hosts keep the last item's strategy. Entries are never
                            // removed, so a host missing from a later emission keeps its old
                            // value.
                            strategies[item.host] = item.strategy

                        }

                        logger.log(
                            "HostConfigManager",
                            "list of strategy is $strategies",
                            null
                        )

                        //数据库有数据了，执行同步操作
                        if (syncPending) {
                            if (strategies.isNotEmpty()) {
                                logger.log(
                                    "HostConfigManager",
                                    "sync local hosts ip strategy.."
                                )
                                // Clearing the flag before checkUpdate limits each pending sync to
                                // a single update request, even if later emissions arrive.
                                syncPending = false
                                configCtrl.checkUpdate()
                            } else {
                                syncPending = true
                            }
                        }
                    }
                }
        }
    }
}
