package com.jalrovik.config

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.connection.ConnectionEntity

/**
 * 连接参数的云控配置（ConnectionsConfig）
 */
@Config(configCode = "ConnectionsConfig")
interface ConnectionsConfig {
    fun observeConfig(): Observable<ConnectionEntity>
}
