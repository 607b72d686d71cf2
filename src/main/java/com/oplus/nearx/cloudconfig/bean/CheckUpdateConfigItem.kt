/*
 * Holds a config_code and version pair as a Wire message whose ADAPTER measures, writes and reads
 * it without a builder. The adapter's g, e and b all use tag 1 for config_code and tag 2 for
 * version. Each of them also handles the unknown-field bytes, so tags the class does not know stay
 * with the message when it is encoded again. copy takes the place of the builder, because
 * newBuilder only throws.
 */
package com.oplus.nearx.cloudconfig.bean

import com.jalrovik.fm.c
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
            javaClass) {
            // Adds the results for tags 1 and 2 to the byte length of the kept unknown fields. The
            // tag numbers here must match those in e and b.
            override fun g(value: CheckUpdateConfigItem): Int {
                return ProtoAdapter.i.h(1, value.config_code) +
                    ProtoAdapter.e_3.h(2, value.version) +
                    value.unknownFields().size
            }

            override fun e(writer: c, value: CheckUpdateConfigItem) {
                ProtoAdapter.i.f(writer, 1, value.config_code)
                ProtoAdapter.e_3.f(writer, 2, value.version)
                // Writes the kept unknown-field bytes after the known tags, so a message decoded
                // with extra tags still carries them when it is encoded again.
                writer.b(value.unknownFields())
            }

            override fun b(reader: com.jalrovik.fm.b): CheckUpdateConfigItem {
                var config_code: String? = null
                var version: Int? = null
                // Tags other than 1 and 2 end up in the returned unknown fields
                val unknownFields = com.jalrovik.ln.e.F(reader) { 
                    when (it) {
                        1 -> config_code = ProtoAdapter.i.b(reader)
                        2 -> version = ProtoAdapter.e_3.b(reader)
                        else -> com.jalrovik.ln.e.a0(reader) 
                    }
                }
                return CheckUpdateConfigItem(
                    config_code = config_code,
                    version = version,
                    unknownFields = unknownFields
                )
            }
        }
    }

    /**
     * Any call fails with AssertionError, so use copy to get a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        config_code: String? = this.config_code,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        return unknownFields() == other.unknownFields()
        && config_code == other.config_code
        && version == other.version
    }

    override fun hashCode(): Int {
        // The value stored in the inherited hashCode field is reused, and 0 means it has not been
        // computed yet. A hash that really is 0 is therefore recomputed on every call. Example:
        // config_code null and version 5 gives 0 * 37 + 5 = 5. unknownFields is left out of the
        // hash, which does not break the equals contract, because equal messages still get equal
        // hashes.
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
        config_code?.let{ arrayList.add("config_code=$it") }
        version?.let{ arrayList.add("version=$it") }
        // Null fields are left out. An item with both fields null prints CheckUpdateConfigItem{},
        // and one with "a" and 3 prints CheckUpdateConfigItem{config_code=a, version=3}.
        return arrayList.joinToString(", ", "CheckUpdateConfigItem{", "}")
    }
}
