/*
 * Maps a TrackCoreAllNetBean to its Java class, as a named function object usable wherever a
 * bean-to-class function is expected.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean

/**
 * Reference to [TrackCoreAllNetBean]'s javaClass.
 */
internal object TrackDataDbProcessIOProxyQueryTrackMetaBeanListDataClosure1x1x2 : (TrackCoreAllNetBean) -> Class<TrackCoreAllNetBean> {
  override fun invoke(bean: TrackCoreAllNetBean): Class<TrackCoreAllNetBean> = bean.javaClass
}
