package com.jalrovik.config

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.timeouts.TimeoutsEntity

/**
 * 单个 Call 超时时间的云控配置（CallTimeoutsConfig）
 */
@Config(configCode = "CallTimeoutsConfig")
interface CallTimeoutsConfig {
    fun getConfigs(): Observable<List<TimeoutsEntity>>
}
