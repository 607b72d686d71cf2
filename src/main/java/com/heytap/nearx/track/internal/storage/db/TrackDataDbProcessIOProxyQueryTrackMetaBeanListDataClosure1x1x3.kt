/*
 * Maps a TrackRealTimeBean to its Java class, as a named function object usable wherever a
 * bean-to-class function is expected.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean

/**
 * Reference to [TrackRealTimeBean]'s javaClass.
 */
internal object TrackDataDbProcessIOProxyQueryTrackMetaBeanListDataClosure1x1x3 : (TrackRealTimeBean) -> Class<TrackRealTimeBean> {
  override fun invoke(bean: TrackRealTimeBean): Class<TrackRealTimeBean> = bean.javaClass
}
