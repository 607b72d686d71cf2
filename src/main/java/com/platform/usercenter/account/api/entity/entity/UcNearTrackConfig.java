/*
 * Immutable configuration holding an Application, an int app ID, debug and cta flags and an
 * optional app name, assembled by a nested builder whose create copies those values into a new
 * instance.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.app.Application;

public class UcNearTrackConfig {
    public final Application context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;

    /**
     * Null unless the builder's appName was set before create.
     */
    public final String appName;

    public UcNearTrackConfig(Builder builder) {
        this.context = builder.context;
        this.ucAppId = builder.ucAppId;
        this.debug = builder.debug;
        this.cta = builder.cta;
        this.appName = builder.appName;
    }

    public static class Builder {
        private final Application context;
        private boolean cta;
        private boolean debug;
        public final int ucAppId;
        /**
         * Public and non-final, so it can be assigned directly as well as through appName; it
         * stays null if never set.
         */
        public String appName;

        public Builder(Application context, int ucAppId) {
            this.context = context;
            this.ucAppId = ucAppId;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public UcNearTrackConfig create() {
            return new UcNearTrackConfig(this);
        }
    }
}
