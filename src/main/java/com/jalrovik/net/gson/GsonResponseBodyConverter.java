/*
 * Turns a Retrofit ResponseBody into an object of the stored Type by reading the whole body as one
 * string and handing that string to gson.fromJson.
 */
package com.jalrovik.net.gson;

import com.jalrovik.common.AppUtils;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

public final class GsonResponseBodyConverter<T> implements Converter {
   public Gson gson;
   public Type type;

   @Override
   public final Object convert(Object value) throws IOException {
      ResponseBody responseBody = (ResponseBody) value;
      // An IOException thrown while reading propagates to the caller, because only the parsing is
      // inside the try.
      String json = responseBody.string();
      try {
         return this.gson.fromJson(json, this.type);
      } catch (Exception e) {
         AppUtils.logDebug("AcIntercept.RespBodyConverter", "convert Exception " + e.getMessage());
      } finally {
         // Runs whether parsing succeeds or throws, so the body is closed once parsing has been
         // attempted.
         responseBody.close();
      }
      // Unparseable bodies are logged and yield null
      return null;
   }
}
