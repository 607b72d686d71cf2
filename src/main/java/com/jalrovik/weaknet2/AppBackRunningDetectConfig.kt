/*
 * Binds the WeakNetDetect_AppBackRunningDetect config code to an observable stream of
 * background-running detection settings.
 */
package com.jalrovik.weaknet2

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.AppBackGroundRunningDetectEntity

@Config(configCode = "WeakNetDetect_AppBackRunningDetect")
interface AppBackRunningDetectConfig {

    fun observeConfig(): Observable<AppBackGroundRunningDetectEntity>

}
