package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/** One key and value pair of the track SDK's global config (IGlobalConfigService). */
@Keep
data class GlobalConfigEntity(
    @FieldIndex(index = 1)
    val key: String = "",

    @FieldIndex(index = 2)
    val value: String = ""
)
