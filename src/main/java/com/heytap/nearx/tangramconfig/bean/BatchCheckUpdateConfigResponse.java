/*
 * Wire protobuf reply to a batch update check: an INT32 error_code (tag 1), a string msg (tag 2),
 * a string req_id (tag 3) and repeated CheckUpdateConfigResponse entries (tag 5). No field uses
 * tag 4, so a tag 4 in the input is kept among the unknown fields by decode and written back by
 * encode. Messages are immutable. The Builder collects values during decode or manual construction
 * and build creates the message, while newBuilder goes the other way. The shared ADAPTER sizes,
 * writes, reads and redacts instances, and hands each product entry to
 * CheckUpdateConfigResponse.ADAPTER.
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

public final class BatchCheckUpdateConfigResponse extends Message<BatchCheckUpdateConfigResponse, BatchCheckUpdateConfigResponse.Builder> {
    public static final ProtoAdapter<BatchCheckUpdateConfigResponse> ADAPTER = new ProtoAdapter_BatchCheckUpdateConfigResponse();

    /**
     * Default values for the three scalar fields. The constructors and decode leave an absent
     * field null rather than putting these values in its place.
     */
    public static final Integer DEFAULT_ERROR_CODE = 0;

    public static final String DEFAULT_MSG = "";

    public static final String DEFAULT_REQ_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer error_code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String req_id;

    @WireField(
            tag = 5,
            adapter = "com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CheckUpdateConfigResponse> product;

    public BatchCheckUpdateConfigResponse(Integer error_code, String msg, String req_id, List<CheckUpdateConfigResponse> product) {
        this(error_code, msg, req_id, product, ByteString.EMPTY);
    }

    public BatchCheckUpdateConfigResponse(Integer error_code, String msg, String req_id, List<CheckUpdateConfigResponse> product, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.error_code = error_code;
        this.msg = msg;
        this.req_id = req_id;
        // Only the list passes through an Internal helper; the three scalar fields are stored as
        // given and may be null.
        this.product = Internal.immutableCopyOf("product", product);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.error_code = this.error_code;
        builder.msg = this.msg;
        builder.req_id = this.req_id;
        // The builder receives the product list through Internal.copyOf, while the scalars are
        // assigned directly.
        builder.product = Internal.copyOf("product", this.product);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BatchCheckUpdateConfigResponse)) return false;
        BatchCheckUpdateConfigResponse o = (BatchCheckUpdateConfigResponse) other;
        // The scalars may be null and so go through Internal.equals. The product lists are
        // compared with List.equals, so both order and every element must match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.error_code, o.error_code)
                && Internal.equals(this.msg, o.msg)
                && Internal.equals(this.req_id, o.req_id)
                && this.product.equals(o.product);
    }

    @Override
    public int hashCode() {
        // A zero in the inherited hashCode field means the hash has not been computed yet. The
        // fields are mixed in declaration order with a factor of 37, each null adds 0, and the
        // result is cached for later calls.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (req_id != null ? req_id.hashCode() : 0);
            result = result * 37 + product.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (error_code != null) builder.append(", error_code=").append(error_code);
        if (msg != null) builder.append(", msg=").append(msg);
        if (req_id != null) builder.append(", req_id=").append(req_id);
        if (!product.isEmpty()) builder.append(", product=").append(product);
        // For example, error_code 0, msg "ok" and everything else absent builds ", error_code=0,
        // msg=ok", which becomes "BatchCheckUpdateConfigResponse{error_code=0, msg=ok}".
        return builder.replace(0, 2, "BatchCheckUpdateConfigResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BatchCheckUpdateConfigResponse, Builder> {
        public Integer error_code;

        public String msg;

        public String req_id;

        public List<CheckUpdateConfigResponse> product;

        public Builder() {
            // The product list starts empty and mutable so decode can append entries directly.
            product = Internal.newMutableList();
        }

        public Builder error_code(Integer error_code) {
            this.error_code = error_code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder req_id(String req_id) {
            this.req_id = req_id;
            return this;
        }

        public Builder product(List<CheckUpdateConfigResponse> product) {
            // The caller's list is kept as is, after a check on its elements, and not copied until
            // build.
            Internal.checkElementsNotNull(product);
            this.product = product;
            return this;
        }

        @Override
        public BatchCheckUpdateConfigResponse build() {
            // Carries over the unknown fields, such as a tag 4 value, that decode collected.
            return new BatchCheckUpdateConfigResponse(error_code, msg, req_id, product, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BatchCheckUpdateConfigResponse extends ProtoAdapter<BatchCheckUpdateConfigResponse> {
        public ProtoAdapter_BatchCheckUpdateConfigResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigResponse.class);
        }

        @Override
        public int encodedSize(BatchCheckUpdateConfigResponse value) {
            // A null scalar is skipped here and in encode alike, so the two stay in step. A
            // non-null error_code of 0 is still counted and written.
            return (value.error_code != null ? INT32.encodedSizeWithTag(1, value.error_code) : 0)
                    + (value.msg != null ? STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + (value.req_id != null ? STRING.encodedSizeWithTag(3, value.req_id) : 0)
                    + CheckUpdateConfigResponse.ADAPTER.asRepeated().encodedSizeWithTag(5, value.product)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BatchCheckUpdateConfigResponse value) throws IOException {
            if (value.error_code != null) INT32.encodeWithTag(writer, 1, value.error_code);
            if (value.msg != null) STRING.encodeWithTag(writer, 2, value.msg);
            if (value.req_id != null) STRING.encodeWithTag(writer, 3, value.req_id);
            // The repeated adapter is called even for an empty list, and encodedSize calls the
            // same adapter, so the size and the written bytes agree.
            CheckUpdateConfigResponse.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.product);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BatchCheckUpdateConfigResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A repeated singular tag overwrites the earlier value, so the last one wins.
                    // Tag 5 instead appends one entry per occurrence.
                    case 1: builder.error_code(INT32.decode(reader)); break;
                    case 2: builder.msg(STRING.decode(reader)); break;
                    case 3: builder.req_id(STRING.decode(reader)); break;
                    case 5: builder.product.add(CheckUpdateConfigResponse.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags not listed above, including 4, are read raw by their wire type and
                        // kept as unknown fields.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Ends the nested read; the builder already holds the unknown fields, so the returned
            // value is not needed.
            reader.endMessageAndGetUnknownFields(token);
            return builder.build();
        }

        @Override
        public BatchCheckUpdateConfigResponse redact(BatchCheckUpdateConfigResponse value) {
            Builder builder = value.newBuilder();
            // Only the product entries are redacted. The three scalars are copied unchanged, and
            // unknown fields are dropped.
            Internal.redactElements(builder.product, CheckUpdateConfigResponse.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
