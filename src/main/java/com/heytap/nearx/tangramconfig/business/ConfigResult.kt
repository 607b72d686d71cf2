package com.heytap.nearx.tangramconfig.business

import java.io.File

/**
 * What a file config request ended with: the config's file (null when there is none), its
 * version, and the state code of its trace (negative codes are the failure steps) with a message.
 */
data class ConfigResult(
    val configCode: String,
    val file: File?,
    val version: Int,
    val code: Int,
    val message: String
) {
    /** True when the file is there to be read. */
    fun isSuccess(): Boolean = file != null && file.exists()
}
