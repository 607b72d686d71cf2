/*
 * Serializes a value to JSON through a Gson TypeAdapter into an in-memory okio Buffer, then wraps
 * the resulting bytes as a RequestBody with a UTF-8 JSON media type. The adapter and gson fields
 * are public and must be filled, as GsonConverterFactory does, before convert is called.
 */
package com.jalrovik.net.gson;

import okio.Buffer;
import okio.Buffer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {
   public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public TypeAdapter<T> adapter;
   public Gson gson;

   @Override
   public final Object convert(Object value) throws IOException {
      Buffer buffer = new Buffer();
      // Text is encoded as UTF_8 so that the bytes match the charset declared in MEDIA_TYPE.
      OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, (T) value);
      // Closing the JsonWriter also closes the OutputStreamWriter, which pushes its pending
      // encoded characters into the buffer; if the size were read before this, those bytes would
      // be missing.
      jsonWriter.close();
      return RequestBody.create(MEDIA_TYPE, buffer.readByteArray(buffer.size()));
   }
}
