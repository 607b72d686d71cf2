/*
 * Builds a request that lists config items to check, along with an optional product id, an
 * optional SystemCondition and a string map of custom parameters, and converts it to and from
 * protobuf bytes through the companion ADAPTER. Tags 1 to 4 map to those fields in that order, and
 * each field uses the adapter for its own type, so items go through CheckUpdateConfigItem.ADAPTER.
 * Unknown tags survive a decode and are written again after the known fields. Changed values are
 * made with copy, because newBuilder throws.
 */
package com.oplus.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.bean.SystemCondition
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * custom_params has no default, so every caller must pass a map, even if it is empty.
 */
class CheckUpdateConfigRequest(
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val system_condition: SystemCondition? = null,
    val custom_params: Map<String, String>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object : ProtoAdapter<CheckUpdateConfigRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigRequest::class.java
            ) {

                // Created once per adapter and shared by encodedSize, encode and decode, so all
                // three read and write tag 4 as the same map-entry format with string keys and
                // values.
                val custom_paramsAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

                // Has to match encode field for field. An empty item list or map and a null
                // product id or condition each add 0, so an empty request is sized as its unknown
                // bytes alone.
                override fun encodedSize(value: CheckUpdateConfigRequest): Int {
                    return CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item_list) +
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                        SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                        custom_paramsAdapter.encodedSizeWithTag(4, value.custom_params) +
                        value.unknownFields.size
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                    // Each list element is written as its own tag-1 record, in list order.
                    CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                    SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                    custom_paramsAdapter.encodeWithTag(writer, 4, value.custom_params)
                    writer.writeBytes(value.unknownFields)
                }

                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value.copy(unknownFields = ByteString.EMPTY)

                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    // The collections start empty and fill as their tags arrive, so the result
                    // never holds a null list or map, even when the bytes contain none of those
                    // tags.
                    val item_list = mutableListOf<CheckUpdateConfigItem>()
                    var product_id: String? = null
                    var system_condition: SystemCondition? = null
                    val custom_params = mutableMapOf<String, String>()

                    // Tags other than 1 to 4 end up in the returned unknown fields
                    val unknownFields = reader.forEachTag {
                        when (it) {
                            // Each tag-1 record appends one item, keeping wire order, while a
                            // repeated tag 2 or 3 keeps the last value read.
                            1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                            2 -> product_id = ProtoAdapter.STRING.decode(reader)
                            3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                            // Each tag-4 record carries one entry that is merged in, so a key sent
                            // twice keeps its later value.
                            4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                            else -> reader.readUnknownField(it)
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
            }
    }
    
    
    /**
     * No builder type exists here, so this call always throws, and copy is the way to get a
     * changed request.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigRequest =
        CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        return unknownFields == other.unknownFields &&
            item_list == other.item_list &&
            product_id == other.product_id &&
            system_condition == other.system_condition &&
            custom_params == other.custom_params
    }

    /**
     * Cached in the base class, with 0 meaning not computed. Each step multiplies by 37 before
     * adding the next field's hash, so the field order changes the result. unknownFields is not
     * mixed in, which still gives equal requests equal hashes.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (system_condition?.hashCode() ?: 0)
            result = result * 37 + custom_params.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val arrayList = ArrayList<String>()
        // Empty collections and null fields are left out, so a request with only product_id "p"
        // prints CheckUpdateConfigRequest{product_id=p}.
        item_list.takeIf { it.isNotEmpty() }?.let { arrayList.add("item_list=$it") }
        product_id?.let { arrayList.add("product_id=$it") }
        system_condition?.let { arrayList.add("system_condition=$it") }
        custom_params.takeIf { it.isNotEmpty() }?.let { arrayList.add("custom_params=$it") }
        return arrayList.joinToString(", ", "CheckUpdateConfigRequest{", "}")
    }
}
