package com.heytap.nearx.tangramconfig.bean

/**
 * Progress of a config check, as told to the update listeners: 1 when a check starts, 100 when
 * it has ended or was refused.
 */
data class CheckupdateInfo(val progress: Int)
