/*
 * A Retrofit converter factory that hands out Gson-backed converters for request and response
 * bodies. Both kinds of converter copy the shared gson field when they are created, so it must be
 * assigned before Retrofit asks for a converter. The request side fails at once if gson is null;
 * the response side fails later, when convert runs.
 */
package com.jalrovik.net.gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;
import retrofit2.Converter;
import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
   public Gson gson;

   @Override
   public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      // The TypeAdapter is resolved here, once per converter, so each request body reuses it
      // instead of looking it up on every call.
      TypeToken typeToken = TypeToken.get(type);
      Gson gson = this.gson;
      TypeAdapter adapter = gson.getAdapter(typeToken);
      GsonRequestBodyConverter converter = new GsonRequestBodyConverter();
      converter.gson = gson;
      converter.adapter = adapter;
      return converter;
   }

   @Override
   public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      // Unlike the request side, no adapter is resolved here; the converter keeps the raw Type and
      // calls gson.fromJson on each response.
      GsonResponseBodyConverter converter = new GsonResponseBodyConverter();
      converter.gson = this.gson;
      converter.type = type;
      return converter;
   }
}
