/*
 * Outcome of a restore: a status message, plus the migrated data when it succeeds.
 */
package com.platform.usercenter.account.storage.datahandle

data class RestoreResult(
    val result: String = "restore fail:",
    val transformData: TransformData? = null
)
