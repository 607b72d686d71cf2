/*
 * Holds one config code with an optional version and converts it to and from protobuf bytes
 * through the companion ADAPTER, where tag 1 carries the string and tag 2 the int32. Decoding
 * keeps unrecognised tags as raw bytes, and encoding writes them back after the known fields, so
 * data this type does not understand survives a round trip. Changed values are made with copy,
 * because newBuilder throws.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

class CheckUpdateConfigItem(
    val config_code: String? = null,
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigItem::class.java) {
            // Must add up the same fields that encode writes, and a null field adds 0. For
            // example, config_code "ab" with no version costs 1 byte of tag, 1 byte of length and
            // 2 bytes of text, so 4 plus the unknown bytes.
            override fun encodedSize(value: CheckUpdateConfigItem): Int {
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                    value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                writer.writeBytes(value.unknownFields)
            }

            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(unknownFields = ByteString.EMPTY)

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var config_code: String? = null
                var version: Int? = null
                // Tags other than 1 and 2 end up in the returned unknown fields
                val unknownFields = reader.forEachTag { 
                    when (it) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(it) 
                    }
                }
                // If a tag appears twice, its last value wins, and a tag that never appears leaves
                // its field null.
                return CheckUpdateConfigItem(
                    config_code = config_code,
                    version = version,
                    unknownFields = unknownFields
                )
            }
        }
    }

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
        // The cache lives in the base class, where 0 means not yet computed, so a hash that really
        // is 0 is worked out again on each call. With no config_code and version 5, this gives 0 *
        // 37 + 5 = 5.
        var result = hashCode
        if (result == 0) {
            result = config_code?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        // Null fields are skipped, so config_code "a" with no version prints
        // CheckUpdateConfigItem{config_code=a}.
        config_code?.let{ arrayList.add("config_code=$it") }
        version?.let{ arrayList.add("version=$it") }
        return arrayList.joinToString(", ", "CheckUpdateConfigItem{", "}")
    }
}
