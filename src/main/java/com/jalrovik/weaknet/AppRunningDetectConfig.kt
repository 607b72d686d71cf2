package com.jalrovik.weaknet

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppRunningDetectEntity

/**
 * 应用在前台时弱网探测的云控配置
 */
@Config(configCode = "WeakNetDetect_AppRunningDetect")
interface AppRunningDetectConfig {
    fun observeConfig(): Observable<AppRunningDetectEntity>
}
