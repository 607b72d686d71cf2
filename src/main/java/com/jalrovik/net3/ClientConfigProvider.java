package com.jalrovik.net3;

import com.jalrovik.converter.GsonConverterFactory;
import com.jalrovik.net.LiveDataCallAdapterFactory;

public interface ClientConfigProvider {
    LiveDataCallAdapterFactory getConfig();

    GsonConverterFactory getConverterFactory();
}
