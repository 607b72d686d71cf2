package com.jalrovik.net.gson;

import com.jalrovik.buffer.Buffer2;
import com.jalrovik.buffer.BufferOutputStream;
import com.jalrovik.http.MediaType;
import com.jalrovik.http.RequestBody;
import com.jalrovik.rest.Converter;
import com.jalrovik.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Serializes a value to a JSON request body encoded as UTF-8.
 */
public final class GsonRequestBodyConverter<T> implements Converter {
   public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public TypeAdapter<T> adapter;
   public Gson gson;

   @Override
   public final Object convert(Object value) throws IOException {
      Buffer2 buffer = new Buffer2();
      // Writer encodes characters into the in-memory buffer using UTF-8, matching the charset in
      // MEDIA_TYPE.
      OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
      JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, (T) value);
      // Closing flushes buffered characters into the buffer; reading before this could lose
      // trailing output.
      jsonWriter.close();
      // Takes all buffered bytes, size included, as the body content.
      return RequestBody.create(MEDIA_TYPE, buffer.readByteArray(buffer.size));
   }
}
