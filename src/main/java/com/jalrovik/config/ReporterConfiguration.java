package com.jalrovik.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.control.TraceController;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the network trace records: the APIs it leaves alone, the report context it adds to
 * requests, the controller that decides on successful responses, and the module each API's logs
 * and events are filed under. Built with {@link Builder}; a configuration built without settings
 * traces only failed responses, under the default module.
 */
public final class ReporterConfiguration {

    /** Biz, feature and clazz under which the trace of an API is logged and sent. */
    public static final class Module {
        private final String moduleId;
        private final String category;
        private final String eventId;

        public Module(@NonNull String moduleId, @NonNull String category, @NonNull String eventId) {
            this.moduleId = moduleId;
            this.category = category;
            this.eventId = eventId;
        }

        @NonNull
        public String moduleId() {
            return moduleId;
        }

        @NonNull
        public String category() {
            return category;
        }

        @NonNull
        public String eventId() {
            return eventId;
        }
    }

    /** Chooses the controller for a successful response of an API. */
    public interface ControllerProvider {
        /**
         * @param api      the encoded path of the request
         * @param response the response body
         * @return the controller, or null to record nothing for this response
         */
        @Nullable
        TraceController traceController(@NonNull String api, @NonNull String response);
    }

    private final Set<String> ignoreApis;
    @Nullable
    private final ReportContextProvider contextProvider;
    @Nullable
    private final ControllerProvider controllerProvider;
    private final Map<String, Module> modules;
    private final Module defaultModule;

    private ReporterConfiguration(Builder builder) {
        this.ignoreApis = Collections.unmodifiableSet(new HashSet<>(builder.ignoreApis));
        this.contextProvider = builder.contextProvider;
        this.controllerProvider = builder.controllerProvider;
        this.modules = Collections.unmodifiableMap(new HashMap<>(builder.modules));
        this.defaultModule = builder.defaultModule;
    }

    /** Encoded paths whose requests pass through untraced. */
    @NonNull
    public Set<String> ignoreApis() {
        return ignoreApis;
    }

    @Nullable
    public ReportContextProvider contextProvider() {
        return contextProvider;
    }

    @Nullable
    public TraceController traceController(@NonNull String api, @NonNull String response) {
        return controllerProvider == null ? null : controllerProvider.traceController(api, response);
    }

    /** The module set for [api], else the default module. */
    @NonNull
    public Module module(@NonNull String api) {
        Module module = modules.get(api);
        return module != null ? module : defaultModule;
    }

    public static final class Builder {
        private final Set<String> ignoreApis = new HashSet<>();
        private ReportContextProvider contextProvider;
        private ControllerProvider controllerProvider;
        private final Map<String, Module> modules = new HashMap<>();
        private Module defaultModule = new Module("network", "trace", "network_trace");

        @NonNull
        public Builder ignoreApi(@NonNull String... apis) {
            Collections.addAll(ignoreApis, apis);
            return this;
        }

        @NonNull
        public Builder contextProvider(@Nullable ReportContextProvider provider) {
            this.contextProvider = provider;
            return this;
        }

        @NonNull
        public Builder controllerProvider(@Nullable ControllerProvider provider) {
            this.controllerProvider = provider;
            return this;
        }

        @NonNull
        public Builder module(@NonNull String api, @NonNull Module module) {
            modules.put(api, module);
            return this;
        }

        @NonNull
        public Builder defaultModule(@NonNull Module module) {
            this.defaultModule = module;
            return this;
        }

        @NonNull
        public ReporterConfiguration build() {
            return new ReporterConfiguration(this);
        }
    }
}
