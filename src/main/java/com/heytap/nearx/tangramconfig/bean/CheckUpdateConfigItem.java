/*
 * Wire protobuf message for one config entry to check: a string config_code (tag 1) and two INT32
 * values, version (tag 2) and config_version (tag 3). There are no nested messages or lists, so
 * the adapter works only with the STRING and INT32 adapters and skips null fields when sizing and
 * writing. Decode fills a Builder field by field, keeps unrecognised tags as unknown fields and
 * then calls build. newBuilder copies an existing message back into a Builder. Equality, hashing
 * and the text form cover all three fields plus the unknown bytes.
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

import okio.ByteString;

public final class CheckUpdateConfigItem extends Message<CheckUpdateConfigItem, CheckUpdateConfigItem.Builder> {
    public static final ProtoAdapter<CheckUpdateConfigItem> ADAPTER = new ProtoAdapter_CheckUpdateConfigItem();

    public static final Integer DEFAULT_VERSION = 0;

    /**
     * Both integer defaults are 0, and DEFAULT_CONFIG_VERSION refers to the same Integer as
     * DEFAULT_VERSION.
     */
    public static final Integer DEFAULT_CONFIG_VERSION = DEFAULT_VERSION;

    public static final String DEFAULT_CONFIG_CODE = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String config_code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer version;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer config_version;

    public CheckUpdateConfigItem(String config_code, Integer version, Integer config_version) {
        this(config_code, version, config_version, ByteString.EMPTY);
    }

    /**
     * All three values are stored as given, and null is allowed. A null field is left out of the
     * encoding entirely.
     */
    public CheckUpdateConfigItem(String config_code, Integer version, Integer config_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.config_code = config_code;
        this.version = version;
        this.config_version = config_version;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.config_code = this.config_code;
        builder.version = this.version;
        builder.config_version = this.config_version;
        // The unknown fields are copied into the builder, so building from it keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckUpdateConfigItem)) return false;
        CheckUpdateConfigItem o = (CheckUpdateConfigItem) other;
        // Unknown bytes are compared first. Each field may be null, so each goes through
        // Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.config_code, o.config_code)
                && Internal.equals(this.version, o.version)
                && Internal.equals(this.config_version, o.config_version);
    }

    @Override
    public int hashCode() {
        // A result of 0 in the cached field triggers the computation. The three fields are mixed
        // in with a factor of 37, and each null adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (config_code != null ? config_code.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (config_version != null ? config_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are listed. For example, config_code "a" and version 2 give
        // "CheckUpdateConfigItem{config_code=a, version=2}".
        if (config_code != null) builder.append(", config_code=").append(config_code);
        if (version != null) builder.append(", version=").append(version);
        if (config_version != null) builder.append(", config_version=").append(config_version);
        return builder.replace(0, 2, "CheckUpdateConfigItem{").append('}').toString();
    }

    /**
     * There is no constructor here, so every field starts null. An untouched Builder therefore
     * builds an item with all three fields null, which encodes to 0 bytes.
     */
    public static final class Builder extends Message.Builder<CheckUpdateConfigItem, Builder> {
        public String config_code;

        public Integer version;

        public Integer config_version;

        public Builder config_code(String config_code) {
            this.config_code = config_code;
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public Builder config_version(Integer config_version) {
            this.config_version = config_version;
            return this;
        }

        @Override
        public CheckUpdateConfigItem build() {
            return new CheckUpdateConfigItem(config_code, version, config_version, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_CheckUpdateConfigItem extends ProtoAdapter<CheckUpdateConfigItem> {
        public ProtoAdapter_CheckUpdateConfigItem() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigItem.class);
        }

        @Override
        public int encodedSize(CheckUpdateConfigItem value) {
            // The size must match encode exactly. For example, config_code "ab" costs 1 tag byte,
            // 1 length byte and 2 data bytes, 4 in total, and version 2 costs 1 tag byte plus 1
            // varint byte. A negative INT32 takes 10 varint bytes.
            return (value.config_code != null ? STRING.encodedSizeWithTag(1, value.config_code) : 0)
                    + (value.version != null ? INT32.encodedSizeWithTag(2, value.version) : 0)
                    + (value.config_version != null ? INT32.encodedSizeWithTag(3, value.config_version) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CheckUpdateConfigItem value) throws IOException {
            // Fields are written in tag order and only when non-null, followed by the kept unknown
            // bytes.
            if (value.config_code != null) STRING.encodeWithTag(writer, 1, value.config_code);
            if (value.version != null) INT32.encodeWithTag(writer, 2, value.version);
            if (value.config_version != null) INT32.encodeWithTag(writer, 3, value.config_version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CheckUpdateConfigItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // The loop reads until nextTag returns -1. A field that appears twice keeps the value
            // read last.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.config_code(STRING.decode(reader)); break;
                    case 2: builder.version(INT32.decode(reader)); break;
                    case 3: builder.config_version(INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are decoded raw by their wire type and kept, so encode
                        // can write them back.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Closes the nested read. The unknown fields it returns are already in the builder.
            reader.endMessageAndGetUnknownFields(token);
            return builder.build();
        }

        @Override
        public CheckUpdateConfigItem redact(CheckUpdateConfigItem value) {
            // With no nested messages, redaction only drops the unknown fields; the three known
            // values are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
