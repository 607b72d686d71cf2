/*
 * Supplies the call adapter factory and converter factory that Retrofit setup adds ahead of its
 * own Gson converter.
 */
package com.jalrovik.net3;

import retrofit2.converter.gson.GsonConverterFactory;
import com.jalrovik.net.LiveDataCallAdapterFactory;

public interface ClientConfigProvider {
    LiveDataCallAdapterFactory getConfig();

    GsonConverterFactory getConverterFactory();
}
