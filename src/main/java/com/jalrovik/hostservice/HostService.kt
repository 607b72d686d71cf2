package com.jalrovik.hostservice

import com.heytap.ipswitcher.config.HostEntity
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * IPv6 域名策略的云控配置：每个域名使用的 IP 策略
 */
interface HostService {
    fun hostEntities(): Observable<List<HostEntity>>
}
