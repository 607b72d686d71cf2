package com.jalrovik.quic

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.quicconfig.QuicConfigEntity

/**
 * QUIC 功能的云控配置（QuicConfig）
 */
@Config(configCode = "QuicConfig")
interface QuicConfig {
    val config: Observable<QuicConfigEntity>
}
