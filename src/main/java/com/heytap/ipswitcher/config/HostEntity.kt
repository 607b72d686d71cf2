/*
 * Declares a host's stored strategy record, with field indexes 1 to 3 for host, strategy and
 * isDefault.
 */
package com.heytap.ipswitcher.config

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class HostEntity(
    @FieldIndex(index = 1) val host: String = "",
    @FieldIndex(index = 2) val strategy: String = "",
    @FieldIndex(index = 3) val isDefault: Int = 0,
) {

}
