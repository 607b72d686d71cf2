package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The manifest file ("TapManifest") inside a plugin config package: the artifact id and version,
 * its plugins and extra info (protobuf tags 1 to 4). [isValid] and [errorCode] are not on the
 * wire: the SDK sets them after checking the unpacked plugin files (0 = no error).
 */
class TapManifest(
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val artifactId: String? = null,
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 2) val artifactVersion: Int? = null,
    @field:WireField(
        adapter = "com.heytap.nearx.tangramconfig.bean.PluginInfo#ADAPTER", tag = 3,
        label = WireField.Label.REPEATED
    ) val pluginList: List<PluginInfo> = emptyList(),
    @field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 4) val extInfo: String? = null,
    val isValid: Boolean = false,
    val errorCode: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TapManifest, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        artifactId: String? = this.artifactId,
        artifactVersion: Int? = this.artifactVersion,
        pluginList: List<PluginInfo> = this.pluginList,
        extInfo: String? = this.extInfo,
        isValid: Boolean = this.isValid,
        errorCode: Int = this.errorCode,
        unknownFields: ByteString = this.unknownFields
    ): TapManifest = TapManifest(artifactId, artifactVersion, pluginList, extInfo, isValid, errorCode, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TapManifest) return false
        return unknownFields == other.unknownFields && artifactId == other.artifactId &&
                artifactVersion == other.artifactVersion && pluginList == other.pluginList &&
                extInfo == other.extInfo && isValid == other.isValid && errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (artifactId?.hashCode() ?: 0)
            result = result * 37 + (artifactVersion?.hashCode() ?: 0)
            result = result * 37 + pluginList.hashCode()
            result = result * 37 + (extInfo?.hashCode() ?: 0)
            result = result * 37 + isValid.hashCode()
            result = result * 37 + errorCode
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val parts = mutableListOf<String>()
        if (artifactId != null) parts += "artifactId=$artifactId"
        if (artifactVersion != null) parts += "artifactVersion=$artifactVersion"
        if (pluginList.isNotEmpty()) parts += "pluginList=$pluginList"
        if (extInfo != null) parts += "extInfo=$extInfo"
        parts += "isValid=$isValid"
        parts += "errorCode=$errorCode"
        return parts.joinToString(prefix = "TapManifest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> = object : ProtoAdapter<TapManifest>(
            FieldEncoding.LENGTH_DELIMITED,
            TapManifest::class.java
        ) {
            override fun encodedSize(value: TapManifest): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.artifactId) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.artifactVersion) +
                        PluginInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.pluginList) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.extInfo) +
                        value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: TapManifest) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.artifactId)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.artifactVersion)
                PluginInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.pluginList)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extInfo)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): TapManifest {
                var artifactId: String? = null
                var artifactVersion: Int? = null
                val pluginList = mutableListOf<PluginInfo>()
                var extInfo: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> artifactId = ProtoAdapter.STRING.decode(reader)
                        2 -> artifactVersion = ProtoAdapter.INT32.decode(reader)
                        3 -> pluginList.add(PluginInfo.ADAPTER.decode(reader))
                        4 -> extInfo = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TapManifest(artifactId, artifactVersion, pluginList, extInfo, unknownFields = unknownFields)
            }

            override fun redact(value: TapManifest): TapManifest = value.copy(
                pluginList = value.pluginList.redactElements(PluginInfo.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
