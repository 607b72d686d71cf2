/*
 * Wire-style protobuf message holding the result of a config update check: an optional error code,
 * the configs to update, a product id and a max version. The companion ADAPTER decodes fields 1 to
 * 4 from a ProtoReader, keeping unrecognised tags as unknownFields bytes. On encoding it writes
 * the fields back in tag order, followed by those bytes. equals compares every field including
 * unknownFields, while hashCode caches a value built from the four declared fields only. New
 * instances come from copy or redact, since newBuilder is not supported.
 */
package com.oplus.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * response of a config update check
 */
class CheckUpdateConfigResponse(
    /**
     * error code
     */
    val error_code: Int? = null,
    /**
     * the config list which need to update
     */
    val item_list: List<UpdateConfigItem> = emptyList(),
    /**
     * the productId of the config list which need to update
     */
    val product_id: String? = null,
    /**
     * the maxVersion of the configs which need to update
     */
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * The Nothing builder type means no builder exists, so any call fails with AssertionError;
     * callers change values through copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigResponse {
        return CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CheckUpdateConfigResponse) {
            return false
        }
        // Identity is checked first as a shortcut; two messages that differ only in retained
        // unknown bytes are not equal.
        return unknownFields == other.unknownFields
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. Null
        // fields hash to 0, so an all-default message gives 0, then 0*37+1 for the empty list = 1,
        // then 37, then 1369, which is stored. A sum that is really 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = error_code.hashCode()
            result = result * 37 + item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + product_max_version.hashCode()
            hashCode = result
            return result
        }
        return result
    }

    override fun toString(): String {
        val arrayList = mutableListOf<String>()
        if (error_code != null) {
            arrayList.add("error_code=$error_code")
        }
        // An empty list is left out just like a null field, so a default instance prints as
        // CheckUpdateConfigResponse{}.
        if (item_list.isNotEmpty()) {
            arrayList.add("item_list=$item_list")
        }
        if (product_id != null) {
            arrayList.add("product_id=$product_id")
        }
        if (product_max_version != null) {
            arrayList.add("product_max_version=$product_max_version")
        }
        return arrayList.joinToString(separator = ", ", prefix = "CheckUpdateConfigResponse{", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigResponse::class.java
            ) {
                // Only the unknown bytes are dropped; the declared fields are passed through
                // unchanged.
                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(unknownFields = ByteString.EMPTY)

                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var error_code: Int? = null
                    val item_list = mutableListOf<UpdateConfigItem>()
                    var product_id: String? = null
                    var product_max_version: Int? = null
                    // forEachTag reads tags until the message ends and returns the bytes that
                    // readUnknownField collected. Each tag-2 occurrence appends one item. For tags
                    // 1, 3 and 4, the last occurrence wins.
                    val unknownFields = reader.forEachTag {
                        when (it) {
                            1 -> error_code = ProtoAdapter.INT32.decode(reader)
                            2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                            3 -> product_id = ProtoAdapter.STRING.decode(reader)
                            4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(it)
                        }
                    }
                    return CheckUpdateConfigResponse(
                        error_code = error_code,
                        item_list = item_list,
                        product_id = product_id,
                        product_max_version = product_max_version,
                        unknownFields = unknownFields
                    )
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                    // encodeWithTag writes nothing for a null value, so absent fields take no
                    // bytes. Unknown fields are appended last so they survive a decode and encode
                    // round trip.
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                    UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encodedSize(value: CheckUpdateConfigResponse): Int {
                    // This sum must match exactly what encode writes, including
                    // unknownFields.size, so a field added to encode must be added here too.
                    return ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code) + UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(
                        2,
                        value.item_list
                    ) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.product_id) + ProtoAdapter.INT32.encodedSizeWithTag(
                        4,
                        value.product_max_version
                    ) + value.unknownFields.size
                }
            }
    }
}
