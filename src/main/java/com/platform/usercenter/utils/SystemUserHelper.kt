/*
 * Reports, through UserManager, whether the app runs as the device's system user.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.os.Build
import android.os.UserManager
import com.jalrovik.log.Logger2

/**
 * 判断当前用户是否是主用户，
 * 判断时，调用[isSystemUser]
 */
object SystemUserHelper {

    const val TAG = "SystemUserHelper"

    fun isSystemUser(context: Context): Boolean {
        var isSystem = true
        val um = context.getSystemService(Context.USER_SERVICE) as UserManager
        // UserManager.isSystemUser exists from API 23; on older versions this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isSystem = um.isSystemUser
            Logger2.i(TAG, "isSystemUser $isSystem")
        }
        return isSystem
    }

}
