package com.jalrovik.cloudloader

import com.heytap.ipswitcher.StatHandler
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * IPv6 切换：从云控加载每个域名的 IP 策略，供 StrategyInterceptor 选择地址时使用
 */
class CloudConfigLoader {

    @Volatile
    var hostConfigManager: HostConfigManager? = null
        private set

    @Volatile
    var statHandler: StatHandler? = null
        private set

    /**
     * 只在第一次调用时创建策略管理并开始加载，之后的调用不再生效
     */
    @Synchronized
    fun load(configCtrl: TangramConfigCtrl, center: HeyCenter, productId: String) {
        if (hostConfigManager != null) {
            return
        }
        statHandler = StatHandler(center.context, null, center.logger)
        hostConfigManager = HostConfigManager(configCtrl, center).also {
            it.loadStrategies()
        }
    }
}
