/*
 * Exposes the app configuration as an Observable stream of AppConfigEntity values.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.observable.Observable

@Keep
interface IAppConfigService {

    val data: Observable<AppConfigEntity>
}
