/*
 * Protobuf message describing a plugin by name, md5 string, size and path, with wire encoding and
 * decoding done by the companion ADAPTER. Each field is optional and null means absent: encode
 * writes nothing for null fields, and decode leaves unseen fields null. Unrecognised tags met
 * during decode are kept in unknownFields and written back after the known fields, so re-encoding
 * keeps them. Instances are immutable, and copy makes changed versions.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField

import okio.ByteString

class PluginInfo(
@field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val pluginName: String? = null,
@field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 2) val md5: String? = null,
@field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64", tag = 3) val size: Long? = null,
@field:WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 4) val path: String? = null,
unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {


  /**
   * The builder type is Nothing, so no builder can exist and this always throws.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError()
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginInfo) return false
    // unknownFields takes part in equality, so two messages with the same known fields but
    // different unknown data are not equal.
    return unknownFields == other.unknownFields
            && pluginName == other.pluginName
            && md5 == other.md5
            && size == other.size
            && path == other.path
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // with all fields null hashes to 0 and is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = pluginName?.hashCode() ?: 0
      // Each step multiplies by 37. With only md5 set, hashing to h, the result is 0*37+h, then
      // h*37 and h*1369 after size and path, with Int overflow wrapping.
      result = result * 37 + (md5?.hashCode() ?: 0)
      result = result * 37 + (size?.hashCode() ?: 0)
      result = result * 37 + (path?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val builder = mutableListOf<String>()
    // Only non-null fields are listed, so an empty message prints as PluginInfo{}.
    if (pluginName != null) builder += "pluginName=$pluginName"
    if (md5 != null) builder += "md5=$md5"
    if (size != null) builder += "size=$size"
    if (path != null) builder += "path=$path"
    return builder.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
  }

  fun copy(
    pluginName: String? = this.pluginName,
    md5: String? = this.md5,
    size: Long? = this.size,
    path: String? = this.path,
    unknownFields: ByteString = this.unknownFields
  ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

  companion object {


    @JvmField
  val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      PluginInfo::class.java
  ) {
    override fun encodedSize(value: PluginInfo): Int {
      // Null fields add 0, and this sum must match what encode writes, because length prefixes
      // that enclose this message are computed from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName) +
              ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) +
              ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size) +
              ProtoAdapter.STRING.encodedSizeWithTag(4, value.path) +
              value.unknownFields.size
    }

    override fun encode(writer: ProtoWriter, value: PluginInfo) {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
      // size is written as an unsigned varint, so a negative Long takes the full 10 bytes.
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
      writer.writeBytes(value.unknownFields)
    }

    override fun decode(reader: ProtoReader): PluginInfo {
      var pluginName: String? = null
      var md5: String? = null
      var size: Long? = null
      var path: String? = null
      // forEachTag reads to the end of the message and returns the unknown fields it collected; a
      // repeated tag overwrites the earlier value.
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

    // Only unknownFields are dropped, and all four known fields are kept as they are.
    override fun redact(value: PluginInfo): PluginInfo = value.copy(
            unknownFields = ByteString.EMPTY
    )
  }
  }
}
