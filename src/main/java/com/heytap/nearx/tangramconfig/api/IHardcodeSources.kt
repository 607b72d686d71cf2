package com.heytap.nearx.tangramconfig.api

import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A config shipped with the app (e.g. an asset) that is copied in before the first network
 * update. An implementation supplies either the bytes or a stream; each default reads the other,
 * so at least one of the two must be overridden.
 */
interface IHardcodeSources {

    /** The packed config bytes. */
    fun sourceBytes(): ByteArray = sourceInputStream().use { it.readBytes() }

    /** A new stream over the packed config. */
    fun sourceInputStream(): InputStream = ByteArrayInputStream(sourceBytes())
}
