package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * Host entry per country or region; FieldIndex numbers give the field order used when decoding, so
 * host is read first even though countryCode is declared first.
 */
data class AreaHostEntity(
    @FieldIndex(index = 2)
    val countryCode: String? = "",
    @FieldIndex(index = 1)
    val host: String = "",
    @FieldIndex(index = 3)
    val area: String = "",
    @FieldIndex(index = 4)
    val tag: String = "",
    var state: Int = 0
) {

    /**
     * Builds an entity with an empty tag, for callers that have no tag.
     */
    constructor(
        countryCode: String? = "",
        host: String = "",
        area: String = "",
        state: Int = 0
    ) : this(countryCode, host, area, "", state)
}
