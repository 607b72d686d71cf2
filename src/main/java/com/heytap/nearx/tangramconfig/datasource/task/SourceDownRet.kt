package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * Result of fetching one config: whether the data passed its checks, the temporary file it was
 * written to, and the config it belongs to. The defaults describe an invalid result.
 */
data class SourceDownRet(
    val isDataValid: Boolean = false,
    val tempConfigFile: String? = "",
    val updateConfig: ConfigData? = null
)
