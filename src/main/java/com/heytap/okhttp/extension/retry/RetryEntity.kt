/*
 * Config row pairing a retry URL with its retry count, both strings.
 */
package com.heytap.okhttp.extension.retry

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class RetryEntity(

    @FieldIndex(1)
    val retryUrl: String = "",

    @FieldIndex(2)
    val retryCount: String = ""
)
