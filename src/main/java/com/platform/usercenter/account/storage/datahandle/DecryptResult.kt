/*
 * Decrypt outcome; a null transformData means failure, explained by failResult.
 */
package com.platform.usercenter.account.storage.datahandle

data class DecryptResult(
    val failResult: String = "decrypt fail:",
    val transformData: TransformData? = null
)
