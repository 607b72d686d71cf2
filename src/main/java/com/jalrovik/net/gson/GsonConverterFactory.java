package com.jalrovik.net.gson;

import com.jalrovik.http.RequestBody;
import com.jalrovik.http.ResponseBody;
import com.jalrovik.reflect.TypeTokenBase;
import com.jalrovik.rest.Converter;
import com.jalrovik.rest.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Builds Gson-backed converters; gson must be set before either factory method runs, or they
 * throw.
 */
public final class GsonConverterFactory extends Converter.ConverterFactory {
   public Gson gson;

   @Override
   public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      // Adapter lookup happens once per request type, when the converter is built, not per call.
      TypeTokenBase typeToken = TypeTokenBase.get(type);
      Gson gson = this.gson;
      TypeAdapter adapter = gson.getAdapter(typeToken);
      // Converter is fresh per type and shares this factory's Gson instance.
      GsonRequestBodyConverter converter = new GsonRequestBodyConverter();
      converter.gson = gson;
      converter.adapter = adapter;
      return converter;
   }

   @Override
   public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      // Response side stores only the type; parsing resolves the adapter on every call.
      GsonResponseBodyConverter converter = new GsonResponseBodyConverter();
      converter.gson = this.gson;
      converter.type = type;
      return converter;
   }
}
