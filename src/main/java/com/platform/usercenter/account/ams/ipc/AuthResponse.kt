/*
 * Holds the tokens, signature, device and host from an authorization, with four nullable expiry
 * values. id, country, brand and idc sit outside the constructor, so the data-class equals, copy
 * and toString ignore them.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class AuthResponse(
    val idToken: String,
    val accessToken: String,
    val refreshToken: String,
    val pkgSign: String,
    val deviceId: String,
    val host: String,
    val accessTokenExp: Long?= null,
    val refreshTokenExp: Long?= null,
    val accessTokenRfAdv: Long?= null,
    val refreshTokenRfAdv: Long?= null,
) {

    var id: String? = null
    var country: String? = null
    var brand: String? = null
    var idc: String? = null

}
