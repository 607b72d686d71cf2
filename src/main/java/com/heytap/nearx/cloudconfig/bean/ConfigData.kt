package com.heytap.nearx.cloudconfig.bean

/**
 * One config known to the SDK: its id, its type (how it is stored: file, database or plugin) and
 * its version.
 */
data class ConfigData(
    val configId: String = "",
    val configType: Int = 0,
    val configVersion: Int = -1
)
