/*
 * ByteArrayOutputStream that hands out its internal array directly; only the first size() bytes
 * hold written data.
 */
package com.jalrovik.io

import java.io.ByteArrayOutputStream

internal class ExposedByteBuffer
internal constructor(
    size: Int
) : ByteArrayOutputStream(size) {

    val buffer: ByteArray
        get() = buf

}
