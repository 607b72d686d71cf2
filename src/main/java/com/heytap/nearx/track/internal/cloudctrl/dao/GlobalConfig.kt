/*
 * Key/value cloud config row; FieldIndex numbers bind the columns, and missing ones default to
 * empty strings.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class GlobalConfig(

    @FieldIndex(index = 1)
    val key: String = "",   //key

    @FieldIndex(index = 2)
    val value: String = ""  //值
)
