package com.platform.usercenter.sdk.verifysystembasic.data

import androidx.annotation.Keep

/**
 * The verify result handed back to the calling app as JSON: the normalised result code, the code
 * the flow ended with (originalCode), its message, the ticket of a successful verification and the
 * business id / request code the caller started the flow with. errorCode carries the error code of
 * a flow that was refused before it started, if any.
 */
@Keep
data class VerifyResultData(
    var code: String? = null,
    var originalCode: String? = null,
    var msg: String? = null,
    var ticket: String? = null,
    var businessId: String? = null,
    var requestCode: String? = null,
    var errorCode: String? = null
)
