/*
 * Holds one shared media type for UTF-8 JSON, exposed to Java as a static field.
 */
package com.jalrovik.net2

import okhttp3.MediaType

class JsonMedia {
    companion object {
        @JvmField
        val jsonMediaType = MediaType.parse("application/json; charset=UTF-8")
    }
}
