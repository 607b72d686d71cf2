package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import okio.ByteString
import java.io.IOException

/** Reads the tags of the current message, handing each one to [tagHandler]. */
@Throws(IOException::class)
fun ProtoReader.forEachTag(tagHandler: (Int) -> Any): ByteString {
    // The token from beginMessage must be passed to endMessage once nextTag reports the end, or
    // the reader's nesting state stays unbalanced.
    val token = beginMessage()
    while(true) {
        val tag = nextTag()
        // A tag of -1 marks the end of the current message.
        if(tag == -1) {
            break
        }
        tagHandler.invoke(tag)
    }
    endMessage(token)
    return ByteString.EMPTY
}

fun ProtoReader.readUnknownField(tag: Int) {
}

fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> {
    // Sized to the source list, so redacted elements keep their order.
    val t = ArrayList<T>(size)
    for(element in this) {
        t += adapter.redact(element)
    }
    return t
}

fun <K, V> Map<K, V>.redactElements(adapter: ProtoAdapter<V>): Map<K, V> =
    map { it.key to adapter.redact(it.value) }.toMap()
