package com.jalrovik.quic2

import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.quicconfig.QuicConfigEntity

/**
 * Description: Quic配置来源
 */
interface QuicConfig {

    /**
     * 获取Quic配置的可观察对象
     */
    fun observe(): Observable<QuicConfigEntity>
}
