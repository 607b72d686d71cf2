/*
 * Holds one config code and its version for a check-for-update request, as an immutable Wire
 * protobuf message. The companion ADAPTER writes config_code as tag 1 and version as tag 2, then
 * appends the unknown field bytes. Its decode rebuilds the object from those same tags, so encode,
 * encodedSize and decode must list the same fields.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter as VarintWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Description: 检查更新时的单个配置项（配置编码与版本）
 */
class CheckUpdateConfigItem(
        @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val config_code: String? = null,
        @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 2) val version: Int? = null,
        unknownFields: ByteString = ByteString.EMPTY) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is Nothing, so there is no builder, and callers make changed instances with
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
            config_code: String? = this.config_code,
            version: Int? = this.version,
            unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        return unknownFields == other.unknownFields
                && config_code == other.config_code
                && version == other.version
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
        // that works out to 0 is computed again on every call.
        var result = hashCode
        if (result != 0) return result
        result = config_code?.hashCode() ?: 0
        // With config_code null and version 3, the result is 0 * 37 + 3 = 3.
        result = result * 37 + (version?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String {
        // Null fields are left out, so a code of "a" with no version prints
        // CheckUpdateConfigItem{config_code=a}.
        val components = mutableListOf<String>()
        if (config_code != null) components += "config_code=" + config_code
        if (version != null) components += "version=" + version
        return components.joinToString(prefix = "CheckUpdateConfigItem{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem::class.java
        ) {
            override fun encodedSize(value: CheckUpdateConfigItem): Int = ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                    value.unknownFields.size

            override fun encode(writer: VarintWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                // Unknown fields are written last, so bytes under tags this class does not know
                // survive a decode followed by an encode.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var config_code: String? = null
                var version: Int? = null
                // forEachTag returns the bytes kept by readUnknownField. A tag absent from the
                // input leaves its field null, and a tag that appears twice keeps the later value.
                val unknownFields = reader.forEachTag { tags ->
                    when (tags) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tags)
                    }
                }
                return CheckUpdateConfigItem(config_code, version, unknownFields)
            }

            // Redaction keeps both known fields and drops only the unknown bytes.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
