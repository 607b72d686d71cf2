/*
 * Carries an ssoid, a mutable user name and an Int modification flag.
 */
package com.platform.usercenter.account.storage.table

data class UpdateUserName(val ssoid: String, var userName: String, val isNameModified: Int)
