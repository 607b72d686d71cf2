package com.heytap.nearx.cloudconfig.api

/**
 * A config shipped with the app (e.g. an asset) that is copied in before the first network
 * update.
 */
interface IHardcodeSources {
    /** The packed config bytes. */
    fun sourceBytes(): ByteArray
}
