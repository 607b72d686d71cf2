/*
 * Holds a set of app and device attributes as an immutable protocol buffer message on the Wire
 * runtime. It has fifteen optional fields, each a string or a 32-bit integer, keyed by tags 1 to
 * 15. Instances come from the nested Builder or the constructors. The nested adapter decodes bytes
 * into a Builder and then a message, and encodes a message back field by field, skipping nulls.
 * Tags the adapter does not recognise are kept as raw unknown fields, so they survive a
 * decode-then-encode round trip and take part in equality and hashing.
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

public final class SystemCondition extends Message<SystemCondition, SystemCondition.Builder> {
    /**
     * Single shared codec for this type. Both constructors pass it to the Message superclass, so
     * every instance serialises through this adapter.
     */
    public static final ProtoAdapter<SystemCondition> ADAPTER = new ProtoAdapter_SystemCondition();

    /**
     * None of the constructors, the Builder or the adapter applies these defaults. A field that is
     * never set stays null, and null means the field is absent and is left out when encoding.
     */
    public static final String DEFAULT_BUILD_NUMBER = "";
    public static final String DEFAULT_CHANNEL_ID = "";
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_PACKAGE_NAME = "";
    public static final String DEFAULT_PLATFORM_BRAND = "";
    public static final String DEFAULT_PLATFORM_OS_VERSION = "";
    public static final String DEFAULT_REGION_CODE = "";
    public static final String DEFAULT_VERSION_NAME = "";
    /**
     * These Integer defaults are declared without a value here and are filled in by the static
     * initializer near the end of the class.
     */
    public static final Integer DEFAULT_VERSION_CODE;
    public static final Integer DEFAULT_PLATFORM_ANDROID_VERSION;
    public static final Integer DEFAULT_ADG_MODEL;
    public static final Integer DEFAULT_PREVIEW;
    public static final Integer DEFAULT_RESOLUTION_WIDTH;
    public static final Integer DEFAULT_RESOLUTION_HEIGHT;
    /**
     * Fixed serialization version for the Java-serializable Message base.
     */
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared in alphabetical order, but the tag number in each annotation is what
     * identifies a field on the wire. Each tag must match the number used in the adapter's decode
     * switch, encode and encodedSize, or data written by one side is misread by the other.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer adg_model;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String build_number;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String channel_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 15
    )
    public final String imei;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String model;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String package_name;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer platform_android_version;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String platform_brand;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String platform_os_version;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer preview;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String region_code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public final Integer resolution_height;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer resolution_width;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer version_code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String version_name;

    /**
     * Convenience form for callers with no preserved unknown data; it delegates with an empty
     * ByteString as the unknown fields.
     */
    public SystemCondition(String package_name, Integer version_code, String build_number, String channel_id, String platform_brand, String platform_os_version, Integer platform_android_version, String model, String region_code, Integer adg_model, Integer preview, String version_name, Integer resolution_width, Integer resolution_height, String imei) {
        this(package_name, version_code, build_number, channel_id, platform_brand, platform_os_version, platform_android_version, model, region_code, adg_model, preview, version_name, resolution_width, resolution_height, imei, ByteString.EMPTY);
    }

    /**
     * Parameters are positional and follow tag order (1 = package_name through 15 = imei), not
     * field declaration order. Several neighbouring parameters share a type, so swapping two of
     * them still compiles but puts values in the wrong fields. Every argument may be null.
     */
    public SystemCondition(String package_name, Integer version_code, String build_number, String channel_id, String platform_brand, String platform_os_version, Integer platform_android_version, String model, String region_code, Integer adg_model, Integer preview, String version_name, Integer resolution_width, Integer resolution_height, String imei, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.package_name = package_name;
        this.version_code = version_code;
        this.build_number = build_number;
        this.channel_id = channel_id;
        this.platform_brand = platform_brand;
        this.platform_os_version = platform_os_version;
        this.platform_android_version = platform_android_version;
        this.model = model;
        this.region_code = region_code;
        this.adg_model = adg_model;
        this.preview = preview;
        this.version_name = version_name;
        this.resolution_width = resolution_width;
        this.resolution_height = resolution_height;
        this.imei = imei;
    }

    /**
     * Two messages are equal only when all fifteen fields match and their unknown-field bytes
     * match too. So the same known values decoded from inputs carrying different extra tags
     * compare unequal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SystemCondition)) {
            return false;
        } else {
            SystemCondition condition = (SystemCondition) other;
            // Internal.equals compares null-safely, so two nulls count as equal and null versus a
            // value as unequal.
            if (this.unknownFields().equals(condition.unknownFields()) && Internal.equals(this.package_name, condition.package_name) && Internal.equals(this.version_code, condition.version_code) && Internal.equals(this.build_number, condition.build_number) && Internal.equals(this.channel_id, condition.channel_id) && Internal.equals(this.platform_brand, condition.platform_brand) && Internal.equals(this.platform_os_version, condition.platform_os_version) && Internal.equals(this.platform_android_version, condition.platform_android_version) && Internal.equals(this.model, condition.model) && Internal.equals(this.region_code, condition.region_code) && Internal.equals(this.adg_model, condition.adg_model) && Internal.equals(this.preview, condition.preview) && Internal.equals(this.version_name, condition.version_name) && Internal.equals(this.resolution_width, condition.resolution_width) && Internal.equals(this.resolution_height, condition.resolution_height) && Internal.equals(this.imei, condition.imei)) {
                return true;
            }

            return false;
        }
    }

    public int hashCode() {
        // The hashCode field comes from the Message base and caches the result; 0 means not yet
        // computed. A message whose real hash happens to be 0 is simply recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, using 0
            // for null. For example, with running value r and package_name "a" (hash 97), the
            // result becomes r*37 + 97. Field order here must match across all instances, so it
            // stays fixed.
            result = result * 37 + (this.package_name != null ? this.package_name.hashCode() : 0);
            result = result * 37 + (this.version_code != null ? this.version_code.hashCode() : 0);
            result = result * 37 + (this.build_number != null ? this.build_number.hashCode() : 0);
            result = result * 37 + (this.channel_id != null ? this.channel_id.hashCode() : 0);
            result = result * 37 + (this.platform_brand != null ? this.platform_brand.hashCode() : 0);
            result = result * 37 + (this.platform_os_version != null ? this.platform_os_version.hashCode() : 0);
            result = result * 37 + (this.platform_android_version != null ? this.platform_android_version.hashCode() : 0);
            result = result * 37 + (this.model != null ? this.model.hashCode() : 0);
            result = result * 37 + (this.region_code != null ? this.region_code.hashCode() : 0);
            result = result * 37 + (this.adg_model != null ? this.adg_model.hashCode() : 0);
            result = result * 37 + (this.preview != null ? this.preview.hashCode() : 0);
            result = result * 37 + (this.version_name != null ? this.version_name.hashCode() : 0);
            result = result * 37 + (this.resolution_width != null ? this.resolution_width.hashCode() : 0);
            result = result * 37 + (this.resolution_height != null ? this.resolution_height.hashCode() : 0);
            result = result * 37 + (this.imei != null ? this.imei.hashCode() : 0);
            // Caching is sound only because every field is final, so the value can never go stale.
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", " and null fields are skipped, so unset
        // values never show as "null".
        StringBuilder builder = new StringBuilder();
        if (this.package_name != null) {
            builder.append(", package_name=").append(this.package_name);
        }

        if (this.version_code != null) {
            builder.append(", version_code=").append(this.version_code);
        }

        if (this.build_number != null) {
            builder.append(", build_number=").append(this.build_number);
        }

        if (this.channel_id != null) {
            builder.append(", channel_id=").append(this.channel_id);
        }

        if (this.platform_brand != null) {
            builder.append(", platform_brand=").append(this.platform_brand);
        }

        if (this.platform_os_version != null) {
            builder.append(", platform_os_version=").append(this.platform_os_version);
        }

        if (this.platform_android_version != null) {
            builder.append(", platform_android_version=").append(this.platform_android_version);
        }

        if (this.model != null) {
            builder.append(", model=").append(this.model);
        }

        if (this.region_code != null) {
            builder.append(", region_code=").append(this.region_code);
        }

        if (this.adg_model != null) {
            builder.append(", adg_model=").append(this.adg_model);
        }

        if (this.preview != null) {
            builder.append(", preview=").append(this.preview);
        }

        if (this.version_name != null) {
            builder.append(", version_name=").append(this.version_name);
        }

        if (this.resolution_width != null) {
            builder.append(", resolution_width=").append(this.resolution_width);
        }

        if (this.resolution_height != null) {
            builder.append(", resolution_height=").append(this.resolution_height);
        }

        if (this.imei != null) {
            builder.append(", imei=").append(this.imei);
        }

        // Replacing the first two characters swaps the leading ", " for the type name. For
        // example, with only package_name "a" set, ", package_name=a" becomes
        // "SystemCondition{package_name=a}". With nothing set the builder is empty, and
        // StringBuilder.replace clamps the end index to the length, giving "SystemCondition{}".
        StringBuilder result = builder.replace(0, 2, "SystemCondition{");
        result.append('}');
        return result.toString();
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so build() on the untouched
     * builder yields a message equal to this one. Changes to the builder do not affect this
     * message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version_code = this.version_code;
        builder.adg_model = this.adg_model;
        builder.version_name = this.version_name;
        builder.resolution_width = this.resolution_width;
        builder.resolution_height = this.resolution_height;
        builder.build_number = this.build_number;
        builder.channel_id = this.channel_id;
        builder.platform_brand = this.platform_brand;
        builder.platform_os_version = this.platform_os_version;
        builder.platform_android_version = this.platform_android_version;
        builder.model = this.model;
        builder.region_code = this.region_code;
        builder.preview = this.preview;
        builder.package_name = this.package_name;
        builder.imei = this.imei;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    static {
        // Assigns 0 to the version code default and then chains the same boxed value through the
        // other five Integer defaults, so all six hold the same Integer 0.
        DEFAULT_VERSION_CODE = 0;
        DEFAULT_PLATFORM_ANDROID_VERSION = DEFAULT_VERSION_CODE;
        DEFAULT_ADG_MODEL = DEFAULT_PLATFORM_ANDROID_VERSION;
        DEFAULT_PREVIEW = DEFAULT_ADG_MODEL;
        DEFAULT_RESOLUTION_WIDTH = DEFAULT_PREVIEW;
        DEFAULT_RESOLUTION_HEIGHT = DEFAULT_RESOLUTION_WIDTH;
    }

    /**
     * Wire codec for this message. decode, encode and encodedSize must handle the same fifteen
     * tags with the same wire types.
     */
    public static final class ProtoAdapter_SystemCondition extends ProtoAdapter<SystemCondition> {
        public ProtoAdapter_SystemCondition() {
            // LENGTH_DELIMITED is the wire type of a message value when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, SystemCondition.class);
        }

        public SystemCondition decode(ProtoReader reader) throws IOException {
            // Values are collected in a mutable Builder because fields can arrive in any order,
            // and build() creates the immutable message once the input is used up.
            Builder builder = new Builder();

            // The token marks where this message's bytes begin, and must be handed back to the
            // reader when the message ends.
            long token = reader.beginMessage();
            while (true) {
                // nextTag yields -1 once the message's bytes are used up, which ends the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }

                // A tag seen twice is decoded twice, and the later value overwrites the earlier
                // one through the setter.
                switch (tag) {
                    case 1:
                        builder.package_name(STRING.decode(reader));
                        break;
                    case 2:
                        builder.version_code(INT32.decode(reader));
                        break;
                    case 3:
                        builder.build_number(STRING.decode(reader));
                        break;
                    case 4:
                        builder.channel_id(STRING.decode(reader));
                        break;
                    case 5:
                        builder.platform_brand(STRING.decode(reader));
                        break;
                    case 6:
                        builder.platform_os_version(STRING.decode(reader));
                        break;
                    case 7:
                        builder.platform_android_version(INT32.decode(reader));
                        break;
                    case 8:
                        builder.model(STRING.decode(reader));
                        break;
                    case 9:
                        builder.region_code(STRING.decode(reader));
                        break;
                    case 10:
                        builder.adg_model(INT32.decode(reader));
                        break;
                    case 11:
                        builder.preview(INT32.decode(reader));
                        break;
                    case 12:
                        builder.version_name(STRING.decode(reader));
                        break;
                    case 13:
                        builder.resolution_width(INT32.decode(reader));
                        break;
                    case 14:
                        builder.resolution_height(INT32.decode(reader));
                        break;
                    case 15:
                        builder.imei(STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and kept on the builder rather than dropped, so re-encoding reproduces
                        // them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }

            // Closes the message opened by beginMessage. Its return value is not used, because
            // unknown data was already gathered on the builder in the default branch.
            reader.endMessageAndGetUnknownFields(token);
            // Fields absent from the input stay null on the built message.
            return builder.build();
        }

        /**
         * Known fields are written in ascending tag order, and any null field is skipped entirely
         * rather than written as a default.
         */
        public void encode(ProtoWriter writer, SystemCondition condition) throws IOException {
            if (condition.package_name != null) {
                STRING.encodeWithTag(writer, 1, condition.package_name);
            }

            if (condition.version_code != null) {
                INT32.encodeWithTag(writer, 2, condition.version_code);
            }

            if (condition.build_number != null) {
                STRING.encodeWithTag(writer, 3, condition.build_number);
            }

            if (condition.channel_id != null) {
                STRING.encodeWithTag(writer, 4, condition.channel_id);
            }

            if (condition.platform_brand != null) {
                STRING.encodeWithTag(writer, 5, condition.platform_brand);
            }

            if (condition.platform_os_version != null) {
                STRING.encodeWithTag(writer, 6, condition.platform_os_version);
            }

            if (condition.platform_android_version != null) {
                INT32.encodeWithTag(writer, 7, condition.platform_android_version);
            }

            if (condition.model != null) {
                STRING.encodeWithTag(writer, 8, condition.model);
            }

            if (condition.region_code != null) {
                STRING.encodeWithTag(writer, 9, condition.region_code);
            }

            if (condition.adg_model != null) {
                INT32.encodeWithTag(writer, 10, condition.adg_model);
            }

            if (condition.preview != null) {
                INT32.encodeWithTag(writer, 11, condition.preview);
            }

            if (condition.version_name != null) {
                STRING.encodeWithTag(writer, 12, condition.version_name);
            }

            if (condition.resolution_width != null) {
                INT32.encodeWithTag(writer, 13, condition.resolution_width);
            }

            if (condition.resolution_height != null) {
                INT32.encodeWithTag(writer, 14, condition.resolution_height);
            }

            if (condition.imei != null) {
                STRING.encodeWithTag(writer, 15, condition.imei);
            }

            // Preserved unknown bytes are appended after all known fields, unchanged.
            writer.writeBytes(condition.unknownFields());
        }

        /**
         * Must count exactly the bytes encode writes, field for field and with the same null
         * checks. For example, package_name "ab" alone costs 1 tag byte, 1 length byte and 2
         * content bytes, which is 4. A version_code of 5 costs 1 tag byte plus a 1-byte varint,
         * which is 2. A negative INT32 is written as a 10-byte varint under standard protobuf
         * rules.
         */
        public int encodedSize(SystemCondition condition) {
            int size = 0;
            if (condition.package_name != null) {
                size += STRING.encodedSizeWithTag(1, condition.package_name);
            }

            if (condition.version_code != null) {
                size += INT32.encodedSizeWithTag(2, condition.version_code);
            }

            if (condition.build_number != null) {
                size += STRING.encodedSizeWithTag(3, condition.build_number);
            }

            if (condition.channel_id != null) {
                size += STRING.encodedSizeWithTag(4, condition.channel_id);
            }

            if (condition.platform_brand != null) {
                size += STRING.encodedSizeWithTag(5, condition.platform_brand);
            }

            if (condition.platform_os_version != null) {
                size += STRING.encodedSizeWithTag(6, condition.platform_os_version);
            }

            if (condition.platform_android_version != null) {
                size += INT32.encodedSizeWithTag(7, condition.platform_android_version);
            }

            if (condition.model != null) {
                size += STRING.encodedSizeWithTag(8, condition.model);
            }

            if (condition.region_code != null) {
                size += STRING.encodedSizeWithTag(9, condition.region_code);
            }

            if (condition.adg_model != null) {
                size += INT32.encodedSizeWithTag(10, condition.adg_model);
            }

            if (condition.preview != null) {
                size += INT32.encodedSizeWithTag(11, condition.preview);
            }

            if (condition.version_name != null) {
                size += STRING.encodedSizeWithTag(12, condition.version_name);
            }

            if (condition.resolution_width != null) {
                size += INT32.encodedSizeWithTag(13, condition.resolution_width);
            }

            if (condition.resolution_height != null) {
                size += INT32.encodedSizeWithTag(14, condition.resolution_height);
            }

            if (condition.imei != null) {
                size += STRING.encodedSizeWithTag(15, condition.imei);
            }

            // The raw unknown bytes add their length as-is, matching the writeBytes call in
            // encode.
            return condition.unknownFields().size() + size;
        }

        /**
         * Rebuilds the message with the unknown fields cleared. All fifteen known fields carry
         * over unchanged, since no field here is marked as redacted.
         */
        public SystemCondition redact(SystemCondition condition) {
            Builder builder = condition.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder. Its fields are public and can be set directly or through the chained
     * setters, and nothing is validated before build.
     */
    public static final class Builder extends Message.Builder<SystemCondition, Builder> {
        public Integer adg_model;
        public String build_number;
        public String channel_id;
        public String imei;
        public String model;
        public String package_name;
        public Integer platform_android_version;
        public String platform_brand;
        public String platform_os_version;
        public Integer preview;
        public String region_code;
        public Integer resolution_height;
        public Integer resolution_width;
        public Integer version_code;
        public String version_name;

        public Builder() {
        }

        public Builder adg_model(Integer adg_model) {
            this.adg_model = adg_model;
            return this;
        }

        public Builder build_number(String build_number) {
            this.build_number = build_number;
            return this;
        }

        /**
         * Passes the fields in tag order to the full constructor, together with whatever unknown
         * fields were added, either through newBuilder or during decode. An empty builder yields a
         * message with every field null.
         */
        public SystemCondition build() {
            return new SystemCondition(this.package_name, this.version_code, this.build_number, this.channel_id, this.platform_brand, this.platform_os_version, this.platform_android_version, this.model, this.region_code, this.adg_model, this.preview, this.version_name, this.resolution_width, this.resolution_height, this.imei, this.buildUnknownFields());
        }

        public Builder channel_id(String channel_id) {
            this.channel_id = channel_id;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public Builder platform_android_version(Integer platform_android_version) {
            this.platform_android_version = platform_android_version;
            return this;
        }

        public Builder platform_brand(String platform_brand) {
            this.platform_brand = platform_brand;
            return this;
        }

        public Builder platform_os_version(String platform_os_version) {
            this.platform_os_version = platform_os_version;
            return this;
        }

        public Builder preview(Integer preview) {
            this.preview = preview;
            return this;
        }

        public Builder region_code(String region_code) {
            this.region_code = region_code;
            return this;
        }

        public Builder resolution_height(Integer resolution_height) {
            this.resolution_height = resolution_height;
            return this;
        }

        public Builder resolution_width(Integer resolution_width) {
            this.resolution_width = resolution_width;
            return this;
        }

        public Builder version_code(Integer version_code) {
            this.version_code = version_code;
            return this;
        }

        public Builder version_name(String version_name) {
            this.version_name = version_name;
            return this;
        }
    }
}
