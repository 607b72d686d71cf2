/*
 * Gives the client builder its call adapter factory and Gson converter, creating a new instance of
 * each on every call.
 */
package com.jalrovik.net;

import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.GsonBuilder;
import com.jalrovik.net3.ClientConfigProvider;
import com.google.gson.Gson;

public final class NetworkModuleFactory implements ClientConfigProvider {

    @Override
    public LiveDataCallAdapterFactory getConfig() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public GsonConverterFactory getConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return GsonConverterFactory.create(gson);
    }
}
