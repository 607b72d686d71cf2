/*
 * Thin extension helpers over Okio that adapt streams and files to sources and sinks, and
 * gzip-compress or decompress whole byte arrays in memory. gzip and unGzip chain these adapters,
 * so the bytes pass through a gzip layer and a buffer.
 */
package com.heytap.nearx.cloudconfig.bean

import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

internal fun Source.toBuffer(): BufferedSource {
    return this.buffer()
}

internal fun InputStream.toSource(): Source {
    return this.source()
}

internal fun File.toSource(): Source {
    return this.source()
}

internal fun Sink.toGzip(): GzipSink {
    return GzipSink(this)
}

internal fun ByteArray.gzip(): ByteArray {
    val result = ByteArrayOutputStream(size)
    try {
        // The use block closes the buffer and the gzip sink before toByteArray runs; closing
        // writes the gzip trailer, so reading result any earlier would give an incomplete stream.
        result.toSkin().toGzip().toBuffer().use {
            it.write(this)
        }
        return result.toByteArray()
    } finally {
        result.close()
    }
}

internal fun File.toSink(): Sink {
    return this.sink()
}

internal fun OutputStream.toSkin(): Sink {
    return this.sink()
}

internal fun Sink.toBuffer(): BufferedSink {
    return this.buffer()
}

internal fun ByteArray.unGzip(): ByteArray {
    // The whole decompressed content is read into memory, and malformed gzip input makes Okio
    // throw an IOException.
    val source = GzipSource(this.inputStream().source()).buffer()
    return source.use {
        it.readByteArray()
    }
}

internal fun Source.toGzip(): GzipSource {
    return GzipSource(this)
}

internal fun ByteString.sizes(): Int {
    return size
}
