/*
 * Holds a protobuf response with an optional error code, repeated update items, an optional
 * product id and an optional maximum product version, and turns it into wire bytes and back
 * through the companion ADAPTER. encodedSize and encode walk tags 1 to 4 in order and append any
 * unknown fields last. decode fills local variables tag by tag and then builds one immutable
 * instance. equals, hashCode and toString work on the same four properties.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import com.squareup.wire.internal.redactElements
import okio.ByteString
import java.util.ArrayList

class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * No builder exists for this type: the call always throws AssertionError, and copy is the way
     * to derive a changed response.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields
    ) = CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // unknownFields count toward equality, so two responses with the same properties but
        // different preserved unknown bytes are not equal.
        return unknownFields == other.unknownFields
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    /**
     * Cached in the base class field once it is nonzero, and unknownFields are not hashed. With
     * all defaults: null error_code gives 0, the empty list gives 0*37+1=1, null product_id gives
     * 37 and null product_max_version gives 1369.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = error_code.hashCode()
            result = result * 37 + item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + product_max_version.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null and non-empty properties are printed, so a default response prints as
     * CheckUpdateConfigResponse{}.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        if (error_code != null) result.add("error_code=$error_code")
        if (!item_list.isEmpty()) result.add("item_list=$item_list")
        if (product_id != null) result.add("product_id=$product_id")
        if (product_max_version != null) result.add("product_max_version=$product_max_version")
        return result.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object : ProtoAdapter<CheckUpdateConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigResponse::class.java
        ) {
            // This must match the byte count that encode produces. INT32 writes negative values as
            // ten-byte varints, so error_code -1 costs 11 bytes with its one-byte tag, while null
            // values cost nothing.
            override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code)
                    .plus(UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item_list))
                    .plus(ProtoAdapter.STRING.encodedSizeWithTag(3, value.product_id))
                    .plus(ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version))
                    .plus(value.unknownFields.size)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var error_code: Int? = null
                val item_list = mutableListOf<UpdateConfigItem>()
                var product_id: String? = null
                var product_max_version: Int? = null
                // Fields may arrive in any order. forEachTag visits each one and gathers the
                // unrecognised tags into the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 or tag 4 appears more than once, only the last value read is
                        // kept.
                        1 -> error_code = ProtoAdapter.INT32.decode(reader)
                        // Every tag-2 record appends one item, in stream order.
                        2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                        3 -> product_id = ProtoAdapter.STRING.decode(reader)
                        4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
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

            // Keeps error_code, product_id and product_max_version, redacts each item through its
            // adapter and drops unknownFields.
            override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(
                item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
