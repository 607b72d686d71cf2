/*
 * Carries one config item as an immutable Wire message: ADAPTER encodes the six fields by tag, and
 * decoding fills a Builder tag by tag before build creates the message. newBuilder and build go
 * the other way round, so an item with changed fields is made through newBuilder, the chained
 * setters and build. Tags the adapter does not know are kept as unknown fields, so re-encoding a
 * decoded item writes them back. equals and hashCode cover the six fields plus the unknown fields.
 */
package com.heytap.nearx.tangramconfig.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * One config item of a check-update response: its code, storage type (1 database, 2 file,
 * 3 plugin, other: content inline), the newest version, where to download it, the config version
 * of the content and the content itself when the server sends it inline (protobuf tags 1 to 6).
 */
public final class UpdateConfigItem extends Message<UpdateConfigItem, UpdateConfigItem.Builder> {
    /**
     * The adapter handed to Message by every constructor call; it holds no state of its own, so
     * one instance serves all items.
     */
    public static final ProtoAdapter<UpdateConfigItem> ADAPTER = new ProtoAdapter_UpdateConfigItem();

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String config_code;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer type;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer version;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer config_version;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString content;

    public UpdateConfigItem(String config_code, Integer type, Integer version, String url,
                            Integer config_version, ByteString content) {
        // Items made without unknown fields get an empty ByteString, never null, so
        // unknownFields() can be used without a null check.
        this(config_code, type, version, url, config_version, content, ByteString.EMPTY);
    }

    public UpdateConfigItem(String config_code, Integer type, Integer version, String url,
                            Integer config_version, ByteString content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.config_code = config_code;
        this.type = type;
        this.version = version;
        this.url = url;
        this.config_version = config_version;
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.config_code = config_code;
        builder.type = type;
        builder.version = version;
        builder.url = url;
        builder.config_version = config_version;
        builder.content = content;
        // Unknown fields are carried over so that an item rebuilt from this builder still encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UpdateConfigItem)) return false;
        UpdateConfigItem o = (UpdateConfigItem) other;
        // Internal.equals treats two nulls as equal, so a field left unset on both sides matches.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(config_code, o.config_code)
                && Internal.equals(type, o.type)
                && Internal.equals(version, o.version)
                && Internal.equals(url, o.url)
                && Internal.equals(config_version, o.config_version)
                && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field from Message; 0 means not yet computed, so a hash that
        // really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (config_code != null ? config_code.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (config_version != null ? config_version.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", "; the first two characters are later
        // swapped for the class name. With config_code "a" and version 3 the text ",
        // config_code=a, version=3" becomes UpdateConfigItem{config_code=a, version=3}.
        if (config_code != null) builder.append(", config_code=").append(config_code);
        if (type != null) builder.append(", type=").append(type);
        if (version != null) builder.append(", version=").append(version);
        if (url != null) builder.append(", url=").append(url);
        if (config_version != null) builder.append(", config_version=").append(config_version);
        // content is shown only by its byte count, so the raw bytes never appear in the text.
        if (content != null) builder.append(", content=[").append(content.size()).append(" bytes]");
        // With every field null there is no leading ", " to replace, so the empty form is returned
        // directly.
        if (builder.length() == 0) return "UpdateConfigItem{}";
        return builder.replace(0, 2, "UpdateConfigItem{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UpdateConfigItem, Builder> {
        public String config_code;
        public Integer type;
        public Integer version;
        public String url;
        public Integer config_version;
        public ByteString content;

        public Builder config_code(String value) { config_code = value; return this; }

        public Builder type(Integer value) { type = value; return this; }

        public Builder version(Integer value) { version = value; return this; }

        public Builder url(String value) { url = value; return this; }

        public Builder config_version(Integer value) { config_version = value; return this; }

        public Builder content(ByteString value) { content = value; return this; }

        @Override
        public UpdateConfigItem build() {
            // buildUnknownFields gathers what was added through addUnknownField and
            // addUnknownFields, so decode and newBuilder both pass their unknown fields on here.
            return new UpdateConfigItem(config_code, type, version, url, config_version, content, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UpdateConfigItem extends ProtoAdapter<UpdateConfigItem> {
        ProtoAdapter_UpdateConfigItem() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConfigItem.class);
        }

        @Override
        public int encodedSize(UpdateConfigItem value) {
            // Null fields count as 0 bytes and are skipped by encode, so the size agrees with the
            // bytes actually written.
            return STRING.encodedSizeWithTag(1, value.config_code)
                    + INT32.encodedSizeWithTag(2, value.type)
                    + INT32.encodedSizeWithTag(3, value.version)
                    + STRING.encodedSizeWithTag(4, value.url)
                    + INT32.encodedSizeWithTag(5, value.config_version)
                    + BYTES.encodedSizeWithTag(6, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateConfigItem value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.config_code);
            INT32.encodeWithTag(writer, 2, value.type);
            INT32.encodeWithTag(writer, 3, value.version);
            STRING.encodeWithTag(writer, 4, value.url);
            INT32.encodeWithTag(writer, 5, value.config_version);
            BYTES.encodeWithTag(writer, 6, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateConfigItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
            // message; nextTag returns -1 once the message ends.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A tag seen twice keeps its last value, because each setter overwrites the
                    // field.
                    case 1: builder.config_code(STRING.decode(reader)); break;
                    case 2: builder.type(INT32.decode(reader)); break;
                    case 3: builder.version(INT32.decode(reader)); break;
                    case 4: builder.url(STRING.decode(reader)); break;
                    case 5: builder.config_version(INT32.decode(reader)); break;
                    case 6: builder.content(BYTES.decode(reader)); break;
                    default: {
                        // An unknown tag is read raw by its own wire encoding and stored with that
                        // encoding, so it can be written back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UpdateConfigItem redact(UpdateConfigItem value) {
            // Redaction only drops unknown fields; content, url and the other fields are kept as
            // they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
