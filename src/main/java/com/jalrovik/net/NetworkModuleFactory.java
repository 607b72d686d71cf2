package com.jalrovik.net;

import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.GsonBuilder;
import com.jalrovik.netbase.ModuleFactory;
import com.google.gson.Gson;

/**
 * Supplies the LiveData call adapter and a Gson converter for the Retrofit setup.
 */
public final class NetworkModuleFactory implements ModuleFactory {

    @Override
    public LiveDataCallAdapterFactory createCallAdapterFactory() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public GsonConverterFactory createConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.i = false;
        Gson gson = gsonBuilder.create();
        return GsonConverterFactory.create(gson);
    }
}
