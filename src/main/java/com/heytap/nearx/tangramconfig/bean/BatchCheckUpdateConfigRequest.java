/*
 * Wire protobuf message that asks for update checks on several products at once: a repeated list
 * of CheckUpdateConfigRequest entries under tag 1 and one optional CommonSystemCondition under tag
 * 2. Instances are immutable and are made through the constructors or the nested Builder, and
 * newBuilder turns an existing message back into a Builder for edits. The nested adapter moves
 * data between this object and protobuf bytes. Its decode fills a Builder tag by tag and then
 * calls build, and its encode writes the tag 1 entries, then tag 2, then any unknown fields kept
 * from an earlier decode. The single ADAPTER instance is handed to the Message superclass, so each
 * message can serialize itself.
 */
package com.heytap.nearx.tangramconfig.bean;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class BatchCheckUpdateConfigRequest extends Message<BatchCheckUpdateConfigRequest, BatchCheckUpdateConfigRequest.Builder> {
    /**
     * Other messages name this field in their WireField annotations, and every encode and decode
     * of this type goes through it.
     */
    public static final ProtoAdapter<BatchCheckUpdateConfigRequest> ADAPTER = new ProtoAdapter_BatchCheckUpdateConfigRequest();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CheckUpdateConfigRequest> product;

    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.tangramconfig.bean.CommonSystemCondition#ADAPTER"
    )
    public final CommonSystemCondition common_system_condition;

    public BatchCheckUpdateConfigRequest(List<CheckUpdateConfigRequest> product, CommonSystemCondition common_system_condition) {
        // Convenience constructor for a message that carries no unknown fields.
        this(product, common_system_condition, ByteString.EMPTY);
    }

    public BatchCheckUpdateConfigRequest(List<CheckUpdateConfigRequest> product, CommonSystemCondition common_system_condition, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list goes through Wire's immutableCopyOf, labelled with its field name, instead of
        // being stored as passed in.
        this.product = Internal.immutableCopyOf("product", product);
        this.common_system_condition = common_system_condition;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets its list through Internal.copyOf rather than this message's own field,
        // so list edits happen on the builder side.
        builder.product = Internal.copyOf("product", this.product);
        builder.common_system_condition = this.common_system_condition;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BatchCheckUpdateConfigRequest)) return false;
        BatchCheckUpdateConfigRequest o = (BatchCheckUpdateConfigRequest) other;
        // Unknown fields count toward equality, so two requests with the same products and
        // condition but different leftover bytes are not equal. The condition may be null, which
        // is why it is compared with Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && product.equals(o.product)
                && Internal.equals(common_system_condition, o.common_system_condition);
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and 0 means it has not been
        // computed yet, so a hash that really is 0 is recomputed on every call. Each step
        // multiplies by 37 and adds the next field's hash, and a null condition adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + product.hashCode();
            result = result * 37 + (common_system_condition != null ? common_system_condition.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field appends ", name=value"; an empty product list and a null condition
        // are skipped.
        if (!product.isEmpty()) builder.append(", product=").append(product);
        if (common_system_condition != null) builder.append(", common_system_condition=").append(common_system_condition);
        // The leading ", " is replaced by the class name and a brace, so ", product=[x]" becomes
        // "BatchCheckUpdateConfigRequest{product=[x]}". When nothing was appended, replacing on
        // the empty builder yields "BatchCheckUpdateConfigRequest{}".
        return builder.replace(0, 2, "BatchCheckUpdateConfigRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BatchCheckUpdateConfigRequest, Builder> {
        public List<CheckUpdateConfigRequest> product;

        public CommonSystemCondition common_system_condition;

        public Builder() {
            // Starts with an empty mutable list, so decode can add entries one at a time without a
            // null check.
            product = Internal.newMutableList();
        }

        public Builder product(List<CheckUpdateConfigRequest> product) {
            // The elements are checked for nulls, and then the caller's list itself is kept, so
            // changes the caller makes to it before build still take effect.
            Internal.checkElementsNotNull(product);
            this.product = product;
            return this;
        }

        public Builder common_system_condition(CommonSystemCondition common_system_condition) {
            this.common_system_condition = common_system_condition;
            return this;
        }

        @Override
        public BatchCheckUpdateConfigRequest build() {
            // Attaches the unknown fields that addUnknownField gathered during decode.
            return new BatchCheckUpdateConfigRequest(product, common_system_condition, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BatchCheckUpdateConfigRequest extends ProtoAdapter<BatchCheckUpdateConfigRequest> {
        public ProtoAdapter_BatchCheckUpdateConfigRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigRequest.class);
        }

        @Override
        public int encodedSize(BatchCheckUpdateConfigRequest value) {
            // The result must match encode byte for byte, because Wire uses it as the length
            // prefix when this message is nested. A null condition adds 0 bytes, since it is not
            // written.
            return CheckUpdateConfigRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.product)
                    + (value.common_system_condition != null ? CommonSystemCondition.ADAPTER.encodedSizeWithTag(2, value.common_system_condition) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BatchCheckUpdateConfigRequest value) throws IOException {
            CheckUpdateConfigRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.product);
            if (value.common_system_condition != null) CommonSystemCondition.ADAPTER.encodeWithTag(writer, 2, value.common_system_condition);
            // Unknown fields are written last, so bytes under unrecognised tags survive a decode
            // and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BatchCheckUpdateConfigRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message's bytes. Each tag 1 occurrence appends
            // one entry, while a repeated tag 2 overwrites the earlier condition, so the last one
            // wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.product.add(CheckUpdateConfigRequest.ADAPTER.decode(reader)); break;
                    case 2: builder.common_system_condition(CommonSystemCondition.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read with the raw adapter for its wire type and kept as
                        // an unknown field instead of being dropped.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closes the nested read that beginMessage opened. The unknown fields it returns are
            // ignored because the builder already holds them.
            reader.endMessageAndGetUnknownFields(token);
            return builder.build();
        }

        @Override
        public BatchCheckUpdateConfigRequest redact(BatchCheckUpdateConfigRequest value) {
            Builder builder = value.newBuilder();
            // Each nested request is redacted by its own adapter, as is the condition when
            // present. Unknown fields are then cleared, so the result holds only known, redacted
            // data.
            Internal.redactElements(builder.product, CheckUpdateConfigRequest.ADAPTER);
            if (builder.common_system_condition != null) builder.common_system_condition = CommonSystemCondition.ADAPTER.redact(builder.common_system_condition);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
