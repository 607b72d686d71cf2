package com.jalrovik.statistic;

import com.jalrovik.common.ProviderAdapter;
import com.jalrovik.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Uploads statistic events: on the executor, each interceptor in turn adds its common parameters
 * to a copy of the event, which is then handed to the statistic provider.
 */
public final class StatisticUploader {

    private static final String TAG = "StatisticUploader";

    /** Adds parameters to an event and returns the map to go on with. */
    public interface Interceptor {
        Map intercept(Map params);
    }

    private final ProviderAdapter adapter;
    private final List<Interceptor> interceptors;
    private final Executor executor;

    private StatisticUploader(Builder builder) {
        this.adapter = builder.adapter;
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.executor = builder.executor;
    }

    public void upload(Map<String, String> params) {
        final Map<String, String> event = params == null ? new HashMap<>() : new HashMap<>(params);
        Runnable task = () -> {
            Map current = event;
            for (Interceptor interceptor : interceptors) {
                Map next = interceptor.intercept(current);
                if (next != null) {
                    current = next;
                }
            }
            adapter.upload(current);
        };
        if (executor == null) {
            task.run();
            return;
        }
        try {
            executor.execute(task);
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }

    public static final class Builder {
        private final ProviderAdapter adapter;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Executor executor;

        public Builder(ProviderAdapter adapter) {
            this.adapter = adapter;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public StatisticUploader build() {
            return new StatisticUploader(this);
        }
    }
}
