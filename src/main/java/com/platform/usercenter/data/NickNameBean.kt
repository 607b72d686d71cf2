/*
 * Holds a profile record together with the previous and new nickname.
 */
package com.platform.usercenter.data

import com.platform.usercenter.account.storage.table.UserProfileInfo

data class NickNameBean(
    val nickName: UserProfileInfo?,
    val oldName: String,
    val newName: String,
)
