/*
 * Holds seven optional device and system strings and converts them to and from the protocol buffer
 * wire format with the Wire library. A Builder gathers the values, and build() passes them to the
 * eight-argument constructor. The nested adapter, published as ADAPTER and handed to the
 * superclass, computes size, encodes, decodes and redacts. Decoding fills a fresh Builder tag by
 * tag and keeps unrecognised tags as unknown fields, which encoding writes back after the known
 * ones, so they survive a round trip. Instances are immutable, and newBuilder copies every field
 * plus the unknown fields into a Builder to make altered copies.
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

public final class CommonSystemCondition extends Message<CommonSystemCondition, CommonSystemCondition.Builder> {
    private static final long serialVersionUID = 0L;
    /**
     * Created when the class initialises and passed to the superclass by the constructor, so every
     * instance serialises through this one adapter.
     */
    public static final ProtoAdapter<CommonSystemCondition> ADAPTER = new ProtoAdapter_CommonSystemCondition();
    public static final String DEFAULT_ANDROID_VERSION = "";
    public static final String DEFAULT_DUID = "";
    public static final String DEFAULT_GUID = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_OUID = "";
    public static final String DEFAULT_PLATFORM_BRAND = "";

    /**
     * The wire layout follows tag numbers, not declaration order. Fields are declared
     * alphabetically, while tags 1 to 7 run platform_brand, model, ouid, duid, guid,
     * android_version, os_version. A field left null is absent on the wire and is still null after
     * decoding.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String android_version;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String duid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String guid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String model;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String os_version;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String ouid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String platform_brand;

    /**
     * Mutable holder whose setters return this for chaining. Any field never set stays null and
     * reaches the message as null.
     */
    public static final class Builder extends Message.Builder<CommonSystemCondition, Builder> {

        public String android_version;
        public String duid;
        public String guid;
        public String model;
        public String os_version;
        public String ouid;
        public String platform_brand;

        public Builder android_version(String str) {
            this.android_version = str;
            return this;
        }

        public Builder duid(String str) {
            this.duid = str;
            return this;
        }

        public Builder guid(String str) {
            this.guid = str;
            return this;
        }

        public Builder model(String str) {
            this.model = str;
            return this;
        }

        public Builder os_version(String str) {
            this.os_version = str;
            return this;
        }

        public Builder ouid(String str) {
            this.ouid = str;
            return this;
        }

        public Builder platform_brand(String str) {
            this.platform_brand = str;
            return this;
        }

        @Override // com.squareup.wire.Message.a_2
        public CommonSystemCondition build() {
            // Arguments follow tag order to match the constructor's parameters. Because all seven
            // are Strings, swapping two would still compile but would store values under the wrong
            // fields.
            return new CommonSystemCondition(this.platform_brand, this.model, this.ouid, this.duid, this.guid, this.android_version, this.os_version, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_CommonSystemCondition extends ProtoAdapter<CommonSystemCondition> {
        public ProtoAdapter_CommonSystemCondition() {
            // Length-delimited encoding means that, when this message is nested in another, it is
            // written as a length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CommonSystemCondition.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(CommonSystemCondition commonSystemCondition) {
            // Sums the size of each non-null field plus the raw unknown bytes. For example,
            // platform_brand "abc" alone costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, giving
            // 5. This must count exactly what encode writes, because a nested message's length
            // prefix comes from this total.
            return (commonSystemCondition.platform_brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, commonSystemCondition.platform_brand) : 0) + (commonSystemCondition.model != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, commonSystemCondition.model) : 0) + (commonSystemCondition.ouid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, commonSystemCondition.ouid) : 0) + (commonSystemCondition.duid != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, commonSystemCondition.duid) : 0) + (commonSystemCondition.guid != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, commonSystemCondition.guid) : 0) + (commonSystemCondition.android_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, commonSystemCondition.android_version) : 0) + (commonSystemCondition.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, commonSystemCondition.os_version) : 0) + commonSystemCondition.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CommonSystemCondition redact(CommonSystemCondition commonSystemCondition) {
            // No known field is masked. The result equals the input with only the unknown field
            // bytes dropped.
            Builder builderNewBuilder = commonSystemCondition.newBuilder();
            builderNewBuilder.clearUnknownFields();
            return builderNewBuilder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, CommonSystemCondition commonSystemCondition) throws IOException {
            // Fields are written in ascending tag order, and null fields are skipped entirely. Any
            // field added here needs a matching term in encodedSize.
            if (commonSystemCondition.platform_brand != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, commonSystemCondition.platform_brand);
            }
            if (commonSystemCondition.model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, commonSystemCondition.model);
            }
            if (commonSystemCondition.ouid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, commonSystemCondition.ouid);
            }
            if (commonSystemCondition.duid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, commonSystemCondition.duid);
            }
            if (commonSystemCondition.guid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, commonSystemCondition.guid);
            }
            if (commonSystemCondition.android_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, commonSystemCondition.android_version);
            }
            if (commonSystemCondition.os_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, commonSystemCondition.os_version);
            }
            // Unknown fields go out as raw bytes after the known ones, keeping tags this class
            // does not understand intact when a message is forwarded.
            writer.writeBytes(commonSystemCondition.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CommonSystemCondition decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token pairs with the endMessageAndGetUnknownFields call below, which closes this
            // message's scope in the reader.
            long token = reader.beginMessage();
            while (true) {
                // A tag of -1 marks the end of the message. If the same tag appears twice, the
                // later value overwrites the earlier one through the setter.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.platform_brand(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.model(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.ouid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.duid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.guid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.android_version(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.os_version(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Keep unrecognised tags as unknown fields
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Peeking the wire type lets the raw adapter consume exactly this
                            // field's bytes, leaving the reader at the next tag.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // The returned bytes are not used because unknown fields were already
                    // collected on the builder in the default branch.
                    reader.endMessageAndGetUnknownFields(token);
                    return builder.build();
                }
            }
        }
    }

    public CommonSystemCondition(String platform_brand, String model, String ouid, String duid, String guid, String android_version, String os_version) {
        // Convenience form that starts with no unknown fields.
        this(platform_brand, model, ouid, duid, guid, android_version, os_version, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CommonSystemCondition)) {
            return false;
        }
        CommonSystemCondition commonSystemCondition = (CommonSystemCondition) obj;
        // Internal.equals treats two nulls as equal. Unknown fields take part in the comparison,
        // so two messages with the same seven values but different unknown bytes are unequal.
        return unknownFields().equals(commonSystemCondition.unknownFields()) && Internal.equals(this.platform_brand, commonSystemCondition.platform_brand) && Internal.equals(this.model, commonSystemCondition.model) && Internal.equals(this.ouid, commonSystemCondition.ouid) && Internal.equals(this.duid, commonSystemCondition.duid) && Internal.equals(this.guid, commonSystemCondition.guid) && Internal.equals(this.android_version, commonSystemCondition.android_version) && Internal.equals(this.os_version, commonSystemCondition.os_version);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is cached in the field inherited from Message, and 0 means not yet computed. A
        // message whose real hash is 0 is therefore recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 before adding the next field's hash, with
        // null adding 0. Reordering the fields here would change every hash.
        int iHashCode = (((((((((((((unknownFields().hashCode() * 37) + (this.platform_brand != null ? this.platform_brand.hashCode() : 0)) * 37) + (this.model != null ? this.model.hashCode() : 0)) * 37) + (this.ouid != null ? this.ouid.hashCode() : 0)) * 37) + (this.duid != null ? this.duid.hashCode() : 0)) * 37) + (this.guid != null ? this.guid.hashCode() : 0)) * 37) + (this.android_version != null ? this.android_version.hashCode() : 0)) * 37) + (this.os_version != null ? this.os_version.hashCode() : 0);
        this.hashCode = iHashCode;
        return iHashCode;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // Each present field is prefixed with ", ", and the first two characters are later
        // replaced by the class name and brace. With model "X" only, the result is
        // "CommonSystemCondition{model=X}".
        StringBuilder sb = new StringBuilder();
        if (this.platform_brand != null) {
            sb.append(", platform_brand=");
            sb.append(this.platform_brand);
        }
        if (this.model != null) {
            sb.append(", model=");
            sb.append(this.model);
        }
        if (this.ouid != null) {
            sb.append(", ouid=");
            sb.append(this.ouid);
        }
        if (this.duid != null) {
            sb.append(", duid=");
            sb.append(this.duid);
        }
        if (this.guid != null) {
            sb.append(", guid=");
            sb.append(this.guid);
        }
        if (this.android_version != null) {
            sb.append(", android_version=");
            sb.append(this.android_version);
        }
        if (this.os_version != null) {
            sb.append(", os_version=");
            sb.append(this.os_version);
        }
        // When every field is null the builder is empty. replace then clamps its end to length 0,
        // producing "CommonSystemCondition{}".
        StringBuilder sbReplace = sb.replace(0, 2, "CommonSystemCondition{");
        sbReplace.append('}');
        return sbReplace.toString();
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        // Copies all seven fields and the unknown bytes, so building without changes yields a
        // message equal to this one.
        Builder builder = new Builder();
        builder.platform_brand = this.platform_brand;
        builder.model = this.model;
        builder.ouid = this.ouid;
        builder.duid = this.duid;
        builder.guid = this.guid;
        builder.android_version = this.android_version;
        builder.os_version = this.os_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Stores each string exactly as given, with no substitution for null. The superclass keeps the
     * unknown field bytes returned by unknownFields().
     */
    public CommonSystemCondition(String platform_brand, String model, String ouid, String duid, String guid, String android_version, String os_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.platform_brand = platform_brand;
        this.model = model;
        this.ouid = ouid;
        this.duid = duid;
        this.guid = guid;
        this.android_version = android_version;
        this.os_version = os_version;
    }
}
