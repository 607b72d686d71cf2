package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The device and app conditions sent with a check-update request (protobuf, tags 1 to 11, the
 * same numbering as the tangram SDK's SystemCondition).
 */
class SystemCondition(
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val package_name: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 2) val version_code: Int? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 3) val build_number: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 4) val channel_id: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 5) val platform_brand: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 6) val platform_os_version: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 7) val platform_android_version: Int? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 8) val model: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 9) val region_code: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 10) val adg: Int? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 11) val preview: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(unknownFields: ByteString = this.unknownFields): SystemCondition = SystemCondition(
        package_name, version_code, build_number, channel_id, platform_brand, platform_os_version,
        platform_android_version, model, region_code, adg, preview, unknownFields
    )

    private fun fields(): List<Any?> = listOf(
        package_name, version_code, build_number, channel_id, platform_brand, platform_os_version,
        platform_android_version, model, region_code, adg, preview
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SystemCondition) return false
        return unknownFields == other.unknownFields && fields() == other.fields()
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            fields().forEach { result = result * 37 + (it?.hashCode() ?: 0) }
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val names = listOf(
            "package_name", "version_code", "build_number", "channel_id", "platform_brand",
            "platform_os_version", "platform_android_version", "model", "region_code", "adg", "preview"
        )
        return names.zip(fields()).filter { it.second != null }
            .joinToString(prefix = "SystemCondition{", separator = ", ", postfix = "}") { "${it.first}=${it.second}" }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : ProtoAdapter<SystemCondition>(
            FieldEncoding.LENGTH_DELIMITED,
            SystemCondition::class.java
        ) {
            override fun encodedSize(value: SystemCondition): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version_code) +
                        ProtoAdapter.STRING.encodedSizeWithTag(3, value.build_number) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.channel_id) +
                        ProtoAdapter.STRING.encodedSizeWithTag(5, value.platform_brand) +
                        ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform_os_version) +
                        ProtoAdapter.INT32.encodedSizeWithTag(7, value.platform_android_version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(8, value.model) +
                        ProtoAdapter.STRING.encodedSizeWithTag(9, value.region_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(10, value.adg) +
                        ProtoAdapter.INT32.encodedSizeWithTag(11, value.preview) +
                        value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: SystemCondition) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version_code)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.build_number)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channel_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.platform_brand)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform_os_version)
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.platform_android_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.model)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.region_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.adg)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.preview)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SystemCondition {
                var package_name: String? = null
                var version_code: Int? = null
                var build_number: String? = null
                var channel_id: String? = null
                var platform_brand: String? = null
                var platform_os_version: String? = null
                var platform_android_version: Int? = null
                var model: String? = null
                var region_code: String? = null
                var adg: Int? = null
                var preview: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> package_name = ProtoAdapter.STRING.decode(reader)
                        2 -> version_code = ProtoAdapter.INT32.decode(reader)
                        3 -> build_number = ProtoAdapter.STRING.decode(reader)
                        4 -> channel_id = ProtoAdapter.STRING.decode(reader)
                        5 -> platform_brand = ProtoAdapter.STRING.decode(reader)
                        6 -> platform_os_version = ProtoAdapter.STRING.decode(reader)
                        7 -> platform_android_version = ProtoAdapter.INT32.decode(reader)
                        8 -> model = ProtoAdapter.STRING.decode(reader)
                        9 -> region_code = ProtoAdapter.STRING.decode(reader)
                        10 -> adg = ProtoAdapter.INT32.decode(reader)
                        11 -> preview = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SystemCondition(
                    package_name, version_code, build_number, channel_id, platform_brand,
                    platform_os_version, platform_android_version, model, region_code, adg, preview,
                    unknownFields
                )
            }

            override fun redact(value: SystemCondition): SystemCondition =
                value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
