/*
 * Serializable result of an auth check: code, auth code and message.
 */
package com.platform.usercenter.data

import java.io.Serializable

data class VerifyAuthResponse(
    var code: String,
    var authCode: String,
    var message: String,
) : Serializable
