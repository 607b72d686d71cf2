/*
 * Test helpers that close a module's track database and pass a module's TrackContext config, as a
 * string, to a callback.
 */
package com.heytap.nearx.track.internal.common

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.storage.TrackDbManager

object TestOnlyUtil {

    fun closeDb(moduleId: Long) {
        TrackDbManager.instance.getModuleTrackDbIO(moduleId).close()
    }

    fun getTrackContextConfig(moduleId :Long, callback : (String)->Unit){
        TrackContext.get(moduleId).getConfig{
            callback(it.toString())
        }
    }


}
