/*
 * Immutable protobuf message for plugin metadata with four optional fields: name, md5, size and
 * path. The companion ADAPTER writes the fields by tag and reads them back, and any tag it does
 * not recognise is kept as raw bytes in unknownFields. Those bytes take part in equality and in
 * encoding, but not in the hash.
 */
package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField

import okio.ByteString

/**
 * 插件信息
 */
class PluginInfo(
        /** 插件名 */
        @field:WireField(
                tag = 1,
                adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val pluginName: String? = null,
        /** 插件信息的md5 */
        @field:WireField(
                tag = 2,
                adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val md5: String? = null,
        /** 插件的大小 */
        @field:WireField(
                tag = 3,
                adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64"
        )
        val size: Long? = null,
        /** 插件信息的地址 */
        @field:WireField(
                tag = 4,
                adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val path: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * Each parameter defaults to the current value, so a caller overrides only the fields it
     * passes.
     */
    fun copy(
            pluginName: String? = this.pluginName,
            md5: String? = this.md5,
            size: Long? = this.size,
            path: String? = this.path,
            unknownFields: ByteString = this.unknownFields
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    /**
     * unknownFields is compared too, so two messages with the same known fields but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        return unknownFields == other.unknownFields
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    /**
     * The inherited hashCode field caches the result, and 0 means not computed yet; a message
     * whose fields are all null hashes to 0 and is recomputed on every call. Leaving unknownFields
     * out still keeps equal messages at equal hashes.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = 0
            result = result * 37 + (pluginName?.hashCode() ?: 0)
            result = result * 37 + (md5?.hashCode() ?: 0)
            result = result * 37 + (size?.hashCode() ?: 0)
            result = result * 37 + (path?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out, so a message with every field null prints as PluginInfo{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    /**
     * The message has no builder type, so this always throws; use copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                PluginInfo::class.java
        ) {
            // A null field adds no bytes, because encodedSizeWithTag returns 0 for null. The sum
            // must match exactly what encode writes, field by field and including the unknown
            // bytes.
            override fun encodedSize(value: PluginInfo): Int {
                var size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5)
                size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.path)
                size += value.unknownFields.size
                return size
            }

            // Known fields are written in tag order and the raw unknown bytes are appended after
            // them, so round-tripping keeps tags this class does not know.
            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
                writer.writeBytes(value.unknownFields)
            }

            // A field missing from the input stays null, and a repeated tag keeps the last value
            // read. forEachTag returns the bytes collected by readUnknownField for every
            // unrecognised tag.
            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> md5 = ProtoAdapter.STRING.decode(reader)
                        3 -> size = ProtoAdapter.UINT64.decode(reader)
                        4 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                        pluginName = pluginName,
                        md5 = md5,
                        size = size,
                        path = path,
                        unknownFields = unknownFields
                )
            }

            // Only the retained unknown bytes are dropped; every known field value is copied as it
            // is.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )

        }
    }
}
