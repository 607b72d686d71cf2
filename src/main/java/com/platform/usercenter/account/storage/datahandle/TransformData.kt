/*
 * Holds the converted account rows and secondary-token rows that Transforms.innerEntity produces
 * for storage.
 */
package com.platform.usercenter.account.storage.datahandle

import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo

data class TransformData(
    val accountInfoList: List<AccountInfo>,
    val secondaryList: List<SecondaryTokenInfo>
)
