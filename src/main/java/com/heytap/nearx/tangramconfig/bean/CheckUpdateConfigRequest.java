/*
 * Defines an immutable protocol buffer message, built on the Wire runtime, that carries a list of
 * CheckUpdateConfigItem entries plus a product id, a SystemCondition, a string-to-string parameter
 * map, a request id and a product version. Values are gathered in the nested Builder, whose
 * build() passes them to the full constructor, which copies the list and map into unmodifiable
 * forms. The nested adapter decodes bytes into a Builder field by field and writes fields in tag
 * order 1 to 6. Its encodedSize must count exactly the same fields, so that length prefixes match
 * the bytes written.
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
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class CheckUpdateConfigRequest extends Message<CheckUpdateConfigRequest, CheckUpdateConfigRequest.Builder> {
   /**
    * A single adapter instance is handed to Message in every constructor call, so each instance
    * encodes through the same codec.
    */
   public static final ProtoAdapter<CheckUpdateConfigRequest> ADAPTER = new ProtoAdapter_CheckUpdateConfigRequest();
   public static final Integer DEFAULT_PRODUCT_VERSION = Integer.valueOf(0);
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_PRODUCT_ID = "";
   public static final String DEFAULT_REQ_ID = "";
   /**
    * Tag 1, repeated: on the wire each element is its own tag-1 record, and decode appends them in
    * arrival order.
    */
   @WireField(
      adapter = "com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
   )
   public final List<CheckUpdateConfigItem> item;
   /**
    * The scalar fields are boxed so an absent value (null) is told apart from 0 or an empty
    * string; a null one is left out of encode, encodedSize and toString.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String product_id;
   @WireField(
      adapter = "com.heytap.nearx.tangramconfig.bean.SystemCondition#ADAPTER",
      tag = 3
   )
   public final SystemCondition system_condition;
   /**
    * Tag 4 map: each key/value pair travels as a separate tag-4 entry; never null after
    * construction, and empty when no params were given.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public final Map<String, String> custom_params;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String req_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
   )
   public final Integer product_version;

   /**
    * Used for messages with no unrecognised fields; passes ByteString.EMPTY as the unknown-field
    * bytes.
    */
   public CheckUpdateConfigRequest(List<CheckUpdateConfigItem> item, String product_id, SystemCondition system_condition, Map<String, String> custom_params, String req_id, Integer product_version) {
      this(item, product_id, system_condition, custom_params, req_id, product_version, ByteString.EMPTY);
   }

   /**
    * Every instance passes through here, including those made by Builder.build() and decode. The
    * list and map are copied, so later changes to the caller's collections do not reach this
    * message.
    */
   public CheckUpdateConfigRequest(List<CheckUpdateConfigItem> item, String product_id, SystemCondition system_condition, Map<String, String> custom_params, String req_id, Integer product_version, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.item = Internal.immutableCopyOf("item", item);
      this.product_id = product_id;
      this.system_condition = system_condition;
      // A null map is rejected outright, unlike the scalar fields, which may be null.
      if(custom_params == null) {
         throw new NullPointerException("custom_params == null");
      } else {
         // Store an immutable copy that rejects null keys and values
         Map<String, String> immutableParams;
         // Empty input maps share the JDK's empty map rather than allocating a copy.
         if(custom_params.isEmpty()) {
            immutableParams = Collections.emptyMap();
         } else {
            // LinkedHashMap keeps the caller's iteration order, which toString then shows. The
            // null checks run on the copy, so the source map is read only once.
            LinkedHashMap<String, String> copy = new LinkedHashMap<>(custom_params);
            if(copy.containsKey(null)) {
               throw new IllegalArgumentException("custom_params.containsKey(null)");
            }

            if(copy.containsValue(null)) {
               throw new IllegalArgumentException("custom_params.containsValue(null)");
            }

            immutableParams = Collections.unmodifiableMap(copy);
         }

         this.custom_params = immutableParams;
         this.req_id = req_id;
         this.product_version = product_version;
      }
   }

   /**
    * Returns mutable copies of the list and map, so edits to the returned Builder never change
    * this message. Unknown fields are carried over and survive a rebuild.
    */
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.item = Internal.copyOf("item", this.item);
      builder.product_id = this.product_id;
      builder.system_condition = this.system_condition;
      if(this.custom_params == null) {
         throw new NullPointerException("custom_params == null");
      }

      builder.custom_params = new LinkedHashMap<>(this.custom_params);
      builder.req_id = this.req_id;
      builder.product_version = this.product_version;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Two requests are equal only when their unknown-field bytes and all six fields match. item
    * compares in order, custom_params by key/value content regardless of insertion order, and
    * nullable fields through Internal.equals.
    */
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof CheckUpdateConfigRequest)) {
         return false;
      } else {
         CheckUpdateConfigRequest request = (CheckUpdateConfigRequest)other;
         boolean equal = true;
         if(!this.unknownFields().equals(request.unknownFields()) || !this.item.equals(request.item) || !Internal.equals(this.product_id, request.product_id) || !Internal.equals(this.system_condition, request.system_condition) || !this.custom_params.equals(request.custom_params) || !Internal.equals(this.req_id, request.req_id) || !Internal.equals(this.product_version, request.product_version)) {
            equal = false;
         }

         return equal;
      }
   }

   /**
    * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    * message whose hash truly comes out as 0 recomputes it on each call. Each step multiplies the
    * running value by 37 and adds the next field, with a null field adding 0.
    */
   public int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + this.item.hashCode();
         result = result * 37 + (this.product_id != null ? this.product_id.hashCode() : 0);
         result = result * 37 + (this.system_condition != null ? this.system_condition.hashCode() : 0);
         result = result * 37 + this.custom_params.hashCode();
         result = result * 37 + (this.req_id != null ? this.req_id.hashCode() : 0);
         result = result * 37 + (this.product_version != null ? this.product_version.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Every present field is written with a leading ", ", and replace(0, 2, ...) then swaps the
    * first one for the class name and an opening brace. With no fields set the buffer is empty,
    * replace clamps its end to the length, and the result is CheckUpdateConfigRequest{}.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(!this.item.isEmpty()) {
         builder.append(", item=");
         builder.append(this.item);
      }

      if(this.product_id != null) {
         builder.append(", product_id=");
         builder.append(this.product_id);
      }

      if(this.system_condition != null) {
         builder.append(", system_condition=");
         builder.append(this.system_condition);
      }

      if(!this.custom_params.isEmpty()) {
         builder.append(", custom_params=");
         builder.append(this.custom_params);
      }

      if(this.req_id != null) {
         builder.append(", req_id=");
         builder.append(this.req_id);
      }

      if(this.product_version != null) {
         builder.append(", product_version=");
         builder.append(this.product_version);
      }

      builder.replace(0, 2, "CheckUpdateConfigRequest{");
      builder.append('}');
      return builder.toString();
   }

   /**
    * Mutable collector for the fields, which can be set directly (as decode and redact do) or
    * through the chaining setters. The list and map setters check their elements; the constructor
    * that build() calls does the remaining checks and the copying.
    */
   public static final class Builder extends Message.Builder<CheckUpdateConfigRequest, Builder> {
      public String product_id;
      public Integer product_version;
      public String req_id;
      public SystemCondition system_condition;
      public List<CheckUpdateConfigItem> item;
      public Map<String, String> custom_params;

      /**
       * Starts with empty mutable collections so decode can add to item and putAll into
       * custom_params without null checks.
       */
      public Builder() {
         this.item = Internal.newMutableList();
         this.custom_params = new LinkedHashMap<>();
      }

      public CheckUpdateConfigRequest build() {
         return new CheckUpdateConfigRequest(this.item, this.product_id, this.system_condition, this.custom_params, this.req_id, this.product_version, this.buildUnknownFields());
      }

      /**
       * Walks every entry and throws NullPointerException on the first null key or value, naming
       * the key in the message when the value is null. The map itself is kept, not copied, so
       * changes made to it before build() are still seen; build() then takes the copy.
       */
      public Builder custom_params(Map<String, String> custom_params) {
         if(custom_params == null) {
            throw new NullPointerException("map == null");
         } else {
            Iterator<Map.Entry<String, String>> iterator = custom_params.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               if(entry.getKey() == null) {
                  throw new NullPointerException("map.containsKey(null)");
               }

               if(entry.getValue() == null) {
                  StringBuilder message = new StringBuilder();
                  message.append("Value for key ");
                  message.append(entry.getKey());
                  message.append(" is null");
                  throw new NullPointerException(message.toString());
               }
            }

            this.custom_params = custom_params;
            return this;
         }
      }

      /**
       * Rejects null elements but stores the given list as is, so any later add on builder.item
       * needs this list to be mutable.
       */
      public Builder item(List<CheckUpdateConfigItem> item) {
         Internal.checkElementsNotNull(item);
         this.item = item;
         return this;
      }

      public Builder product_id(String product_id) {
         this.product_id = product_id;
         return this;
      }

      public Builder product_version(Integer product_version) {
         this.product_version = product_version;
         return this;
      }

      public Builder req_id(String req_id) {
         this.req_id = req_id;
         return this;
      }

      public Builder system_condition(SystemCondition system_condition) {
         this.system_condition = system_condition;
         return this;
      }
   }

   /**
    * Wire codec for the message; LENGTH_DELIMITED means the message is nested in others as a
    * length-prefixed field.
    */
   public static final class ProtoAdapter_CheckUpdateConfigRequest extends ProtoAdapter<CheckUpdateConfigRequest> {
      /**
       * Built once per adapter, using STRING for both keys and values, and reused by decode,
       * encode and encodedSize.
       */
      private final ProtoAdapter<Map<String, String>> custom_params;

      public ProtoAdapter_CheckUpdateConfigRequest() {
         super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigRequest.class);
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         this.custom_params = ProtoAdapter.newMapAdapter(stringAdapter, stringAdapter);
      }

      /**
       * Reads tags until nextTag returns -1 at the end of the message. Scalar setters overwrite,
       * so a repeated scalar tag keeps its last value, and items are appended. Each tag-4 entry is
       * merged with putAll, so a key seen twice keeps the later value. Unknown tags are stored raw
       * with their wire encoding, so encode writes them back.
       */
      public CheckUpdateConfigRequest decode(ProtoReader reader) throws IOException {
         Builder builder = new Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               // The returned bytes are not used here; build() attaches the unknown fields already
               // collected on the builder.
               reader.endMessageAndGetUnknownFields(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.item.add(CheckUpdateConfigItem.ADAPTER.decode(reader));
               break;
            case 2:
               builder.product_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.system_condition(SystemCondition.ADAPTER.decode(reader));
               break;
            case 4:
               builder.custom_params.putAll(this.custom_params.decode(reader));
               break;
            case 5:
               builder.req_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.product_version(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * Writes fields in tag order and skips null scalars; the repeated and map adapters write
       * nothing for an empty list or map. The captured unknown-field bytes go last.
       */
      public void encode(ProtoWriter writer, CheckUpdateConfigRequest request) throws IOException {
         CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, request.item);
         String text = request.product_id;
         if(text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, text);
         }

         SystemCondition systemCondition = request.system_condition;
         if(systemCondition != null) {
            SystemCondition.ADAPTER.encodeWithTag(writer, 3, systemCondition);
         }

         this.custom_params.encodeWithTag(writer, 4, request.custom_params);
         text = request.req_id;
         if(text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, text);
         }

         Integer productVersion = request.product_version;
         if(productVersion != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 6, productVersion);
         }

         writer.writeBytes(request.unknownFields());
      }

      /**
       * Must add up the same fields that encode writes, or a parent's length prefix will not match
       * the bytes. For example, product_id "ab" alone costs 4 bytes: one key byte for tag 2, one
       * length byte and two content bytes.
       */
      public int encodedSize(CheckUpdateConfigRequest request) {
         int size = CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, request.item);
         String text = request.product_id;
         int fieldSize;
         if(text != null) {
            fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(2, text);
         } else {
            fieldSize = 0;
         }

         size += fieldSize;
         SystemCondition systemCondition = request.system_condition;
         if(systemCondition != null) {
            fieldSize = SystemCondition.ADAPTER.encodedSizeWithTag(3, systemCondition);
         } else {
            fieldSize = 0;
         }

         // Adds system_condition's share and the whole map's size, which is 0 when custom_params
         // is empty.
         size += fieldSize + this.custom_params.encodedSizeWithTag(4, request.custom_params);
         text = request.req_id;
         if(text != null) {
            fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(5, text);
         } else {
            fieldSize = 0;
         }

         size += fieldSize;
         Integer productVersion = request.product_version;
         if(productVersion != null) {
            fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(6, productVersion);
         } else {
            fieldSize = 0;
         }

         return size + fieldSize + request.unknownFields().size();
      }

      /**
       * Returns a copy in which nested items and system_condition go through their own redact and
       * all unknown fields are dropped. product_id, req_id, product_version and custom_params pass
       * through unchanged.
       */
      public CheckUpdateConfigRequest redact(CheckUpdateConfigRequest request) {
         Builder builder = request.newBuilder();
         Internal.redactElements(builder.item, CheckUpdateConfigItem.ADAPTER);
         SystemCondition systemCondition = builder.system_condition;
         if(systemCondition != null) {
            builder.system_condition = SystemCondition.ADAPTER.redact(systemCondition);
         }

         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
