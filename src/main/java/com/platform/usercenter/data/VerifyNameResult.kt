/*
 * Serializable name-check result; nextProcessToken is optional and defaults to null.
 */
package com.platform.usercenter.data

import java.io.Serializable

data class VerifyNameResult(
    val code: String,
    val msg: String,
    val nextProcessToken: String? = null,
) : Serializable
