package com.jalrovik.weaknet

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppBackGroundRunningDetectEntity

/**
 * 应用在后台时弱网探测的云控配置
 */
@Config(configCode = "WeakNetDetect_AppBackRunningDetect")
interface AppBackRunningDetectConfig {
    fun observeConfig(): Observable<AppBackGroundRunningDetectEntity>
}
