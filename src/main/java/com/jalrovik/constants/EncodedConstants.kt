/*
 * Holds raw byte constants, of which hostBytes is decoded by BaseUrl as the URL host.
 */
package com.jalrovik.constants

object EncodedConstants {
    val placeholderBytes = byteArrayOf()
    val hostBytes = byteArrayOf()
}
