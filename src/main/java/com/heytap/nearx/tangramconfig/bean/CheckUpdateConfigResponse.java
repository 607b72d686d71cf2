/*
 * Defines the immutable Wire protocol buffer message carrying a product id, a product version, a
 * request id and a repeated list of UpdateConfigItem, on tags 1 to 4 in that order. The nested
 * Builder collects values, and its build() hands them to the full constructor, which stores the
 * scalars and an unmodifiable copy of the list. The nested adapter decodes into a Builder tag by
 * tag and encodes the fields in tag order followed by any unknown fields. It sizes them the same
 * way, so encode and encodedSize agree.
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

public final class CheckUpdateConfigResponse extends Message<CheckUpdateConfigResponse, CheckUpdateConfigResponse.Builder> {
   public static final ProtoAdapter<CheckUpdateConfigResponse> ADAPTER = new ProtoAdapter_CheckUpdateConfigResponse();
   public static final Integer DEFAULT_PRODUCT_VERSION = Integer.valueOf(0);
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_PRODUCT_ID = "";
   public static final String DEFAULT_REQ_ID = "";
   /**
    * The scalar fields are boxed and may be null; a null one is left out of encode, encodedSize
    * and toString.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String product_id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer product_version;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String req_id;
   /**
    * Tag 4, repeated: each item is a separate tag-4 record, appended in arrival order by decode;
    * never null after construction.
    */
   @WireField(
      adapter = "com.heytap.nearx.tangramconfig.bean.UpdateConfigItem#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 4
   )
   public final List<UpdateConfigItem> item;

   /**
    * Used when there are no unknown fields to keep; passes ByteString.EMPTY.
    */
   public CheckUpdateConfigResponse(String product_id, Integer product_version, String req_id, List<UpdateConfigItem> item) {
      this(product_id, product_version, req_id, item, ByteString.EMPTY);
   }

   /**
    * Every instance comes through here. Only item is copied, into an unmodifiable list, so later
    * changes to the caller's list do not reach the message.
    */
   public CheckUpdateConfigResponse(String product_id, Integer product_version, String req_id, List<UpdateConfigItem> item, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.product_id = product_id;
      this.product_version = product_version;
      this.req_id = req_id;
      this.item = Internal.immutableCopyOf("item", item);
   }

   /**
    * Returns a Builder with a mutable copy of item and the same unknown fields, so edits to it
    * leave this message unchanged.
    */
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.product_id = this.product_id;
      builder.product_version = this.product_version;
      builder.req_id = this.req_id;
      builder.item = Internal.copyOf("item", this.item);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Equal only when the unknown-field bytes, the three nullable scalars (compared null-safely)
    * and the item list, in order, all match.
    */
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof CheckUpdateConfigResponse)) {
         return false;
      } else {
         CheckUpdateConfigResponse response = (CheckUpdateConfigResponse)other;
         boolean equal = true;
         if(!this.unknownFields().equals(response.unknownFields()) || !Internal.equals(this.product_id, response.product_id) || !Internal.equals(this.product_version, response.product_version) || !Internal.equals(this.req_id, response.req_id) || !this.item.equals(response.item)) {
            equal = false;
         }

         return equal;
      }
   }

   /**
    * Cached in the inherited hashCode field, with 0 meaning not yet computed; each field is added
    * to the running value times 37, with a null field adding 0.
    */
   public int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.product_id != null ? this.product_id.hashCode() : 0);
         result = result * 37 + (this.product_version != null ? this.product_version.hashCode() : 0);
         result = result * 37 + (this.req_id != null ? this.req_id.hashCode() : 0);
         result = result * 37 + this.item.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Each present field starts with ", ", and replace(0, 2, ...) turns the first one into the
    * class name and an opening brace. With nothing set, the empty buffer yields
    * CheckUpdateConfigResponse{}.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.product_id != null) {
         builder.append(", product_id=");
         builder.append(this.product_id);
      }

      if(this.product_version != null) {
         builder.append(", product_version=");
         builder.append(this.product_version);
      }

      if(this.req_id != null) {
         builder.append(", req_id=");
         builder.append(this.req_id);
      }

      if(!this.item.isEmpty()) {
         builder.append(", item=");
         builder.append(this.item);
      }

      builder.replace(0, 2, "CheckUpdateConfigResponse{");
      builder.append('}');
      return builder.toString();
   }

   public static final class Builder extends Message.Builder<CheckUpdateConfigResponse, Builder> {
      public String product_id;
      public Integer product_version;
      public String req_id;
      /**
       * Starts as an empty mutable list so decode can append to it directly.
       */
      public List<UpdateConfigItem> item = Internal.newMutableList();

      public CheckUpdateConfigResponse build() {
         return new CheckUpdateConfigResponse(this.product_id, this.product_version, this.req_id, this.item, this.buildUnknownFields());
      }

      /**
       * Checks for null elements but keeps the given list itself; build() is where it gets copied.
       */
      public Builder item(List<UpdateConfigItem> item) {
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
   }

   public static final class ProtoAdapter_CheckUpdateConfigResponse extends ProtoAdapter<CheckUpdateConfigResponse> {
      public ProtoAdapter_CheckUpdateConfigResponse() {
         super(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigResponse.class);
      }

      /**
       * Loops until nextTag returns -1. A repeated scalar tag leaves its last value, each tag 4
       * appends an item, and unrecognised tags are kept raw with their wire encoding so encode
       * writes them back.
       */
      public CheckUpdateConfigResponse decode(ProtoReader reader) throws IOException {
         Builder builder = new Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               // The returned bytes are discarded; build() attaches the unknown fields gathered on
               // the builder.
               reader.endMessageAndGetUnknownFields(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.product_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.product_version(ProtoAdapter.INT32.decode(reader));
               break;
            case 3:
               builder.req_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.item.add(UpdateConfigItem.ADAPTER.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * Field order follows the tag numbers. The repeated adapter writes nothing for an empty item
       * list, and unknown fields are appended last.
       */
      public void encode(ProtoWriter writer, CheckUpdateConfigResponse response) throws IOException {
         String text = response.product_id;
         if(text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, text);
         }

         Integer productVersion = response.product_version;
         if(productVersion != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, productVersion);
         }

         text = response.req_id;
         if(text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, text);
         }

         UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 4, response.item);
         writer.writeBytes(response.unknownFields());
      }

      /**
       * Mirrors encode field for field, starting from product_id's size (or 0 when it is null) and
       * adding the rest. Any divergence would make a parent's length prefix disagree with the
       * written bytes.
       */
      public int encodedSize(CheckUpdateConfigResponse response) {
         String text = response.product_id;
         int size;
         if(text != null) {
            size = ProtoAdapter.STRING.encodedSizeWithTag(1, text);
         } else {
            size = 0;
         }

         Integer productVersion = response.product_version;
         if(productVersion != null) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, productVersion);
         }

         text = response.req_id;
         if(text != null) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, text);
         }

         return size + UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(4, response.item) + response.unknownFields().size();
      }

      /**
       * Redacts each nested item through its own adapter and drops unknown fields; the three
       * scalars are kept as they are.
       */
      public CheckUpdateConfigResponse redact(CheckUpdateConfigResponse response) {
         Builder builder = response.newBuilder();
         Internal.redactElements(builder.item, UpdateConfigItem.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
