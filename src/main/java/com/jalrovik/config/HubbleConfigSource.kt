/*
 * Cloud-config interface that the Config annotation binds to the code HubbleConfig; it exposes
 * that config's HubbleConfigEntity as an Observable.
 */
package com.jalrovik.config

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigEntity

@Config(configCode = "HubbleConfig")
interface HubbleConfigSource {
    fun getConfig(): Observable<HubbleConfigEntity>
}
