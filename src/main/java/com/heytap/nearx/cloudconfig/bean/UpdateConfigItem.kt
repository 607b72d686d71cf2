package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * One config item of the check-update response: its code, storage type (1 database, 2 file,
 * 3 plugin), the newest version, where to download it and whether only Wi-Fi may download it
 * (1 = Wi-Fi only). Protobuf message with tags 1 to 5.
 */
class UpdateConfigItem(
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val config_code: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 2) val type: Int? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 3) val version: Int? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 4) val url: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 5) val download_under_wifi: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        config_code: String? = this.config_code,
        type: Int? = this.type,
        version: Int? = this.version,
        url: String? = this.url,
        download_under_wifi: Int? = this.download_under_wifi,
        unknownFields: ByteString = this.unknownFields
    ): UpdateConfigItem = UpdateConfigItem(config_code, type, version, url, download_under_wifi, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        return unknownFields == other.unknownFields && config_code == other.config_code &&
                type == other.type && version == other.version && url == other.url &&
                download_under_wifi == other.download_under_wifi
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (config_code?.hashCode() ?: 0)
            result = result * 37 + (type?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            result = result * 37 + (download_under_wifi?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        if (config_code != null) parts += "config_code=$config_code"
        if (type != null) parts += "type=$type"
        if (version != null) parts += "version=$version"
        if (url != null) parts += "url=$url"
        if (download_under_wifi != null) parts += "download_under_wifi=$download_under_wifi"
        return parts.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            UpdateConfigItem::class.java
        ) {
            override fun encodedSize(value: UpdateConfigItem): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) +
                        ProtoAdapter.INT32.encodedSizeWithTag(3, value.version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) +
                        ProtoAdapter.INT32.encodedSizeWithTag(5, value.download_under_wifi) +
                        value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type)
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.download_under_wifi)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UpdateConfigItem {
                var config_code: String? = null
                var type: Int? = null
                var version: Int? = null
                var url: String? = null
                var download_under_wifi: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> type = ProtoAdapter.INT32.decode(reader)
                        3 -> version = ProtoAdapter.INT32.decode(reader)
                        4 -> url = ProtoAdapter.STRING.decode(reader)
                        5 -> download_under_wifi = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UpdateConfigItem(config_code, type, version, url, download_under_wifi, unknownFields)
            }

            override fun redact(value: UpdateConfigItem): UpdateConfigItem =
                value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
