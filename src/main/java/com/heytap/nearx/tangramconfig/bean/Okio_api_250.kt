/*
 * Thin extension wrappers over Okio that turn streams and files into sources and sinks, wrap them
 * in gzip or buffering layers, and gzip or un-gzip a whole byte array in memory. The array helpers
 * chain these wrappers, for example output stream to sink to gzip sink to buffered sink.
 */
package com.heytap.nearx.tangramconfig.bean

import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSink
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source
import okio.Sink
import okio.Source

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

import okio.ByteString

/**
 * Closing the buffered sink through use flushes it and writes the gzip trailer, so the array is
 * read only after that block ends; reading earlier would return truncated output.
 */
fun ByteArray.gzip(): ByteArray {
    val byteOutputStream = ByteArrayOutputStream(this.size)
    byteOutputStream.use { arrayObj ->
        arrayObj.toSkin().toGzip().toBuffer().use {
            it.write(this)
        }
        return byteOutputStream.toByteArray()
    }

}

/**
 * Reads the whole decompressed stream into memory; GzipSource throws an IOException when the
 * header or checksum does not match.
 */
fun ByteArray.unGzip(): ByteArray {
    val toSource = GzipSource(ByteArrayInputStream(this).source())
    val buffer = toSource.buffer()
    val bytes = buffer.readByteArray()
    buffer.close()
    return bytes
}

fun InputStream.toSource(): Source {
    return this.source()
}

@Throws(FileNotFoundException::class)
fun File.toSource(): Source {
    return this.source()
}

fun Sink.toGzip(): GzipSink {
    return GzipSink(this)
}

fun Source.toGzip(): GzipSource {
    return GzipSource(this)
}

fun OutputStream.toSkin(): Sink {
    return this.sink()
}

fun Sink.toBuffer(): BufferedSink {
    return this.buffer()
}



fun Source.toBuffer(): BufferedSource {
    return this.buffer()
}

@Throws(FileNotFoundException::class)
fun File.toSink(): Sink {
    return this.sink()
}
fun ByteString.sizes(): Int {
    return size
}
