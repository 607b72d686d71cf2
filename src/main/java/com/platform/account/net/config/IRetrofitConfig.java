package com.platform.account.net.config;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * App-level Retrofit settings that the network kit applies to the services it creates; null
 * values keep the kit's defaults.
 */
public interface IRetrofitConfig {
    /** Converter factories tried before the kit's Gson converter. */
    List<Converter.Factory> getConverterFactories();

    List<CallAdapter.Factory> getCallAdapterFactories();

    Executor getCallbackExecutor();
}
