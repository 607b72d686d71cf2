/*
 * Serializes a value to JSON with a Gson TypeAdapter into an in-memory Okio Buffer, then wraps
 * those bytes as an OkHttp request body typed application/json with UTF-8.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

@Keep
public class CloudAppGsonReqBodyConvertor<T> implements Converter<T, RequestBody> {
    private static final MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset sUTF_8 = Charset.forName("UTF-8");
    private Gson gson;
    private TypeAdapter<T> adapter;

    public CloudAppGsonReqBodyConvertor(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), sUTF_8);
        // newJsonWriter applies this Gson instance's writer settings, such as serializeNulls, to
        // the output.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's buffered characters into the Buffer; reading
        // the size before this would give missing or truncated bytes.
        jsonWriter.close();
        return RequestBody.create(sMEDIA_TYPE, buffer.readByteString(buffer.size()));
    }
}
