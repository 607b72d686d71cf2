/*
 * Exposes the event blacklist entries as an Observable stream of mutable EventBlackEntity lists.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.observable.Observable

@Keep
interface IEventBlackEntityService {

    val data: Observable<MutableList<EventBlackEntity>>
}
