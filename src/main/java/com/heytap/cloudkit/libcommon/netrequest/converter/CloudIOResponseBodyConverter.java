/*
 * Turns a Retrofit response body into a value of the declared type by streaming its text through
 * Gson's JSON reader and the given type adapter, then requires that nothing follows the first JSON
 * value.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.stream.JsonReader;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

@Keep
public class CloudIOResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "CloudGsonResponseBodyConverter";
    private final TypeAdapter<T> adapter;
    private Gson gson;
    private Type type;

    public CloudIOResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        T result;
        try {
            Gson gson = this.gson;
            // Reuse the body's char stream, creating it on first use with the content type's charset (UTF-8 by default)
            Reader reader = value.charStream();
            JsonReader jsonReader = gson.newJsonReader(reader);
            result = adapter.read(jsonReader);
            // Rejects trailing content: for a body of {}{} the adapter consumes the first object,
            // peek then sees BEGIN_OBJECT, and the call fails instead of silently dropping the
            // rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // Runs after success and after any read or parse failure, so the body's stream is
            // released in every case.
            value.close();
        }
        return result;
    }
}
