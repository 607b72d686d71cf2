/*
 * Carries the fields of an OAuth code request and signs itself when it is constructed.
 */
package com.platform.account.sign.ipc.beans

import androidx.annotation.Keep
import com.platform.account.base.data.BaseBizkRequestBean

@Keep
data class BizOAuthCodeRequest(
    val accountIdToken: String,
    val bizAppKey: String,
    val envInfo: String,
    val scope: String,
    val state: String,
) : BaseBizkRequestBean<BizOAuthCodeRequest>() {
    init {
        // This runs after the constructor properties are assigned, so sign sees their final
        // values.
        this.sign(this)
    }
}
