package com.jalrovik.config7

import com.heytap.nearx.cloudconfig.bean.ConfigData as UpdateConfig

/**
 * Result of a download step: a data-valid flag, a temp config file path and an optional
 * UpdateConfig.
 */
internal data class SourceDownRet(
    val isDataValid: Boolean = false,
    val tempConfigFile: String? = "",
    val updateConfig: UpdateConfig? = null,
)
