/*
 * Builds the base URL by decoding the host bytes as UTF-8 after an http scheme.
 */
package com.jalrovik.constants

import java.nio.charset.Charset

object BaseUrl {
     val baseUrl: String =
        "http://${String(EncodedConstants.hostBytes, Charset.forName("utf-8"))}"
}
