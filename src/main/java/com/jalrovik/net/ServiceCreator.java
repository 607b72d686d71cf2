package com.jalrovik.net;

import com.jalrovik.api.ApiProvider;

import retrofit2.Retrofit;

/**
 * Creates Retrofit services whose calls are reported to the tracker, see {@link ApiProvider}.
 */
public final class ServiceCreator {

    private ServiceCreator() {
    }

    public static <T> T create(Retrofit retrofit, Class<T> service, String biz, String feature) {
        return ApiProvider.create(retrofit, service, biz, feature);
    }
}
