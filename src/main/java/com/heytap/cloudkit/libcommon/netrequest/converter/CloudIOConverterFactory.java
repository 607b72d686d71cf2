/*
 * Supplies Retrofit with converters only for service methods annotated with CloudIOConverter.
 * Request bodies go through ByteArrayRequestBodyConverter, and responses are parsed as JSON by a
 * CloudIOResponseBodyConverter built from the held Gson and a type adapter for the declared type.
 * For any other method it returns null, so Retrofit moves on to the next registered factory.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudIOConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

@Keep
public class CloudIOConverterFactory extends Converter.Factory {

    private Gson gson;

    static final MediaType sMEDIA_TYPE = MediaType.parse("text/plain");

    private CloudIOConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CloudIOConverterFactory create() {

        // Falls back to a Gson with default settings when the caller supplies none.
        return create(new GsonBuilder().create());
    }

    public static CloudIOConverterFactory create(Gson gson) {
        return new CloudIOConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {

        // The choice rests on method annotations only; parameter annotations and the body type
        // play no part.
        if (isIOConverter(methodAnnotations)) {
            return new ByteArrayRequestBodyConverter();
        }
        return null;
    }

    private boolean isIOConverter(Annotation[] annotations) {
        // Linear scan that stops at the first match; an empty array yields false.
        for (Annotation annotation : annotations) {
            if (annotation instanceof CloudIOConverter) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (isIOConverter(annotations)) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new CloudIOResponseBodyConverter<>(gson, adapter, type);
        }
        return null;
    }
}
