/*
 * Carries a download result: a validity flag, a temporary config file path and the config data.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.bean.ConfigData

data class SourceDownRet(
    val isDataValid: Boolean = false,
    val tempConfigFile: String? = "",
    val updateConfig: ConfigData? = null
)
