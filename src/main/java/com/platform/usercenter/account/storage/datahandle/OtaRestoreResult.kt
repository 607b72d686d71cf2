package com.platform.usercenter.account.storage.datahandle

/**
 * Outcome of reading the account tables left by an OTA update: on success restoreData holds them
 * as JSON; on failure resultMsg says why.
 */
data class OtaRestoreResult(
    val result: Boolean = true,
    val resultMsg: String? = null,
    val restoreData: String? = null
)
