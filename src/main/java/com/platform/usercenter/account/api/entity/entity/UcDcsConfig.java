/*
 * Immutable configuration for one statistics setup, built through a nested builder that requires a
 * Context and app ID and leaves debug and cta false unless set.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.content.Context;

public class UcDcsConfig {
    public final Context context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;

    public UcDcsConfig(Builder builder) {
        this.context = builder.context;
        this.ucAppId = builder.ucAppId;
        this.debug = builder.debug;
        this.cta = builder.cta;
    }

    /**
     * Each create call copies the builder's current values into a new config, so later setter
     * calls do not change configs already built.
     */
    public static class Builder {
        private final Context context;
        private boolean debug;
        private boolean cta;
        public final int ucAppId;

        public Builder(Context context, int ucAppId) {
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

        public UcDcsConfig create() {
            return new UcDcsConfig(this);
        }
    }
}
