/*
 * Exposes the flexible app configuration as an Observable stream of AppConfigFlexibleEntity
 * values.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.observable.Observable

@Keep
interface IAppConfigFlexibleService {

    val data: Observable<AppConfigFlexibleEntity>
}
