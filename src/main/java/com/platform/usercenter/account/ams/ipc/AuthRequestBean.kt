package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * @Description: 授权请求参数对象
 *
 */
@Keep
open class AuthRequestBean(
        val appId: String,
        val appKey: String,
        val isForeground: Boolean,
        val isShowPage: Boolean,
        val state: String? = null,
        val scope: String? = null
) {
}
