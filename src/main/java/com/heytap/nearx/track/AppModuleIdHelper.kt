package com.heytap.nearx.track

/**
 * Holds the module id of the app's own (main) track context. 0 means no app module id was given
 * yet, and TrackContext.getMain() then returns null.
 */
object AppModuleIdHelper {

    @JvmField
    @Volatile
    var sAppModuleId: Long = 0L
}
