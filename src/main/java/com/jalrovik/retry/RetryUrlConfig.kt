package com.jalrovik.retry

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.retry.RetryEntity

/**
 * 故障转移重试的云控配置（RetryUrl）
 */
@Config(configCode = "RetryUrl")
interface RetryUrlConfig {
    fun observe(): Observable<List<RetryEntity>>
}
