/*
 * Retrofit converter factory that hands request and response types to Gson, building the matching
 * converters around one shared Gson instance. Request bodies are serialized through a type adapter
 * looked up for the declared type, while responses are parsed by type through Gson directly.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

@Keep
public class CloudGsonConverterFactory extends Converter.Factory {

    private Gson gson;

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a Gson with default settings when the caller supplies none.
     */
    public static CloudGsonConverterFactory create() {

        return create(new GsonBuilder().create());
    }

    public static CloudGsonConverterFactory create(Gson gson) {
        return new CloudGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved here, when the converter is built, so each later conversion
        // reuses it instead of looking it up again.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This never returns null, so any response type that reaches this factory is parsed as
        // JSON here.
        return new CloudGsonResponseBodyConverter(gson, type);
    }
}
