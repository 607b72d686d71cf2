package com.heytap.baselib.database

import com.heytap.baselib.database.utils.DowngradeCallback

/**
 * Settings of one TapDatabase: file name, schema version, the @DbEntity classes stored in it, and
 * what to do when the stored version is newer than [version] (by default: fail with
 * SQLiteDowngradeException).
 */
class DbConfig @JvmOverloads constructor(
    val name: String,
    val version: Int,
    val entities: Array<Class<*>>,
    val downgradeHandler: DowngradeCallback = DowngradeCallback()
)
