/*
 * Binds the WeakNetDetect_AppRunningDetect config code to an observable stream of
 * running-detection settings.
 */
package com.jalrovik.weaknet2

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppRunningDetectEntity

@Config(configCode = "WeakNetDetect_AppRunningDetect")
interface AppRunningDetectConfig {

    fun observeConfig(): Observable<AppRunningDetectEntity>

}
