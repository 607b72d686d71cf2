package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson based converter factory; request bodies are written as UTF-8 JSON.
 */
@Keep
public class CloudAppGsonConverterFactory extends Converter.Factory {
    private Gson gson;

    /**
     * the constructor support for provide gson with user self-defined
     *
     * @param gson gson to do by user self implement
     */
    private CloudAppGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Makes the builder serialize nulls before building. Callers needing other Gson settings can pass their
     * own instance to create(Gson).
     */
    public static CloudAppGsonConverterFactory create() {
        GsonBuilder builder = new GsonBuilder();
        // the builder's serializeNulls flag: null fields are written out
        builder.serializeNulls();
        return create(builder.create());
    }

    public static CloudAppGsonConverterFactory create(Gson gson) {
        return new CloudAppGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
            parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved when the converter is created, not again for each request body.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudAppGsonReqBodyConvertor<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                              Retrofit retrofit) {
        // Responses receive the gson and raw type rather than a prebuilt adapter.
        return new CloudAppGsonRespBodyConverter<>(gson, type);
    }
}
