/*
 * Stands in as an ITrackConfigDbIo that stores nothing: writes just invoke their callback, and
 * queries answer null.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo

class EmptyTrackConfigDbIo : ITrackConfigDbIo {

    companion object {
        /**
         * One shared instance, created on first access by a lazy delegate, which is synchronized
         * by default.
         */
        val instance: EmptyTrackConfigDbIo by lazy { EmptyTrackConfigDbIo() }
    }

    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        callBack?.invoke(null)
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        // The callback is non-null here, so it always runs, and always receives null.
        callBack.invoke(null)
    }
}
