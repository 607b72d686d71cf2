/*
 * A do-nothing ITrackDataDbIO: each count-returning call reports 0 through its optional callback,
 * and each query passes null. insertOrUpdateAccount and close have no effect. Every callback runs
 * at once on the calling thread, and nothing is stored.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO

class EmptyTrackDataDbIO : ITrackDataDbIO {
    override fun insertTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun <T : ITrackMetaBean> queryTrackMetaBeanList(time: Long, count: Int, clazz: Class<T>, callBack: (List<T>?) -> Unit) {
        // The callback gets null rather than an empty list, so callers must treat null as "no
        // rows".
        callBack.invoke(null)
    }

    override fun clearOverdueData(time: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun clearOverdueNotCoreData(time: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun removeTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun updateUploadtryCount(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun takeoutAccountToUpload(count: Int, callBack: (MutableList<TrackAccountData>?) -> Unit) {
        callBack.invoke(null)
    }


    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {
        //do nothing
    }

    override fun close() {
        //do nothing
    }

    companion object {
        /**
         * This shared instance is created on first access. The public constructor still allows
         * separate instances.
         */
        val instance by lazy { EmptyTrackDataDbIO() }
    }
}
