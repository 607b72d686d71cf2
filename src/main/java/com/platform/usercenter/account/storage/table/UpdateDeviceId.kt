/*
 * Pairs an ssoid with a device ID that may be null.
 */
package com.platform.usercenter.account.storage.table

data class UpdateDeviceId(
    val ssoid: String,
    val deviceId: String?
)
