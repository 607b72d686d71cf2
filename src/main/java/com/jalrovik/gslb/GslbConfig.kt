package com.jalrovik.gslb

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.gslbconfig.GslbEntity

/**
 * GSLB 的云控配置（GSLB）
 */
@Config(configCode = "GSLB")
interface GslbConfig {
    fun observe(): Observable<List<GslbEntity>>
}
