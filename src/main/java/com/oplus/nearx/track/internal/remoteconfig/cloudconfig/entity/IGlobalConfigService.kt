/*
 * Exposes the global configuration entries as an Observable stream of mutable GlobalConfigEntity
 * lists.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.observable.Observable

@Keep
interface IGlobalConfigService {

    val data: Observable<MutableList<GlobalConfigEntity>>
}
