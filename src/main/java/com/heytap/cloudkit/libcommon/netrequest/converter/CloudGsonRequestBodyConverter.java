/*
 * Serializes a value into a UTF-8 JSON request body using the Gson type adapter chosen by the
 * factory, so the output follows the Gson instance's writer settings.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.stream.JsonWriter;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

@Keep
public class CloudGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset sUTF_8 = Charset.forName("UTF-8");
    private Gson gson;
    private TypeAdapter<T> adapter;

    public CloudGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {

        // Output goes into an in-memory okio buffer through a UTF-8 writer; closing the JsonWriter
        // flushes that writer, so every byte is in the buffer before it is read back whole as the
        // body content.
        Buffer buffer2 = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer2.outputStream(), sUTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return RequestBody.create(sMEDIA_TYPE, buffer2.readByteString(buffer2.size()));
    }
}
