/*
 * Carries a backup outcome as a success flag plus message, defaulting to success.
 */
package com.platform.usercenter.account.storage.datahandle

data class BackResult(val result: Boolean = true, val msg: String = "backup success:")
