/*
 * Holds a protobuf request with repeated items, an optional product id, an optional system
 * condition and a string-to-string map, and turns it into wire bytes and back through the shared
 * ADAPTER in the companion object. encodedSize, encode and decode map each property to a fixed tag
 * from 1 to 4. Tags the decoder does not recognise are kept as unknownFields and written back
 * after the known fields. equals, hashCode and toString work on the same four properties.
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

/**
 * Instances are immutable, and custom_params has no default, so every caller must pass a map, even
 * an empty one.
 */
class CheckUpdateConfigRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.cloudconfig.bean.SystemCondition#ADAPTER"
    )
    val system_condition: SystemCondition? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        keyAdapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val custom_params: Map<String, String>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Calling newBuilder always throws AssertionError; use copy to derive a changed request.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields
    ) = CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        return unknownFields == other.unknownFields
                && item_list == other.item_list
                && product_id == other.product_id
                && system_condition == other.system_condition
                && custom_params == other.custom_params
    }

    /**
     * The result is cached in the base class field, where 0 means not yet computed, so a hash of
     * exactly 0 is worked out again on every call. unknownFields are not hashed. With all
     * defaults: empty list 1, null product_id 37, null system_condition 1369, empty map 50653.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + system_condition.hashCode()
            result = result * 37 + custom_params.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Null and empty properties are skipped, so a default request prints as
     * CheckUpdateConfigRequest{}.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        if (!item_list.isEmpty()) result.add("item_list=$item_list")
        if (product_id != null) result.add("product_id=$product_id")
        if (system_condition != null) result.add("system_condition=$system_condition")
        if (!custom_params.isEmpty()) result.add("custom_params=$custom_params")
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : ProtoAdapter<CheckUpdateConfigRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigRequest::class.java
        ) {
            // Built once per adapter and reused; it writes tag 4 as one record per map entry, each
            // with a string key and a string value.
            private val custom_paramsAdapter = ProtoAdapter.newMapAdapter(
                ProtoAdapter.STRING, ProtoAdapter.STRING
            )

            // This must agree byte for byte with encode, so changing a field's tag or adapter in
            // one needs the same change in the other. A null product_id or system_condition and an
            // empty list or map add nothing.
            override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                CheckUpdateConfigItem.ADAPTER.asRepeated()
                    .encodedSizeWithTag(1, value.item_list)
                    .plus(ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id))
                    .plus(SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition))
                    .plus(custom_paramsAdapter.encodedSizeWithTag(4, value.custom_params))
                    .plus(value.unknownFields.size)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                custom_paramsAdapter.encodeWithTag(writer, 4, value.custom_params)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val item_list = mutableListOf<CheckUpdateConfigItem>()
                var product_id: String? = null
                var system_condition: SystemCondition? = null
                val custom_params = mutableMapOf<String, String>()
                // forEachTag runs the block once per field in stream order and returns the bytes
                // of the fields passed to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends one item, so two records give a two-element
                        // list.
                        1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        // A repeated scalar tag keeps the last value, so records "a" then "b"
                        // leave product_id as "b".
                        2 -> product_id = ProtoAdapter.STRING.decode(reader)
                        3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                        // Each tag-4 record merges in one entry, and a later entry with the same
                        // key replaces the earlier one: key k sent with x and then y ends as y.
                        4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigRequest(
                    item_list = item_list,
                    product_id = product_id,
                    system_condition = system_condition,
                    custom_params = custom_params,
                    unknownFields = unknownFields
                )
            }

            // Clears unknownFields and redacts each item and the system condition through their
            // own adapters, while product_id and custom_params are copied unchanged.
            override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value.copy(
                item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                system_condition = value.system_condition?.let(SystemCondition.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
