/*
 * Serializable pair: a face-verification flag and a package name.
 */
package com.platform.usercenter.data

import java.io.Serializable

data class WalletStateBean(
    var needFaceVerify: Boolean,
    var packageName: String
) : Serializable
