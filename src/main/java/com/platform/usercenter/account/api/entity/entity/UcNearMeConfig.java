/*
 * Immutable configuration with the same four values and builder flow as UcDcsConfig: Context and
 * app ID are required, and debug and cta default to false.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.content.Context;

public class UcNearMeConfig {
    public final Context context;
    public final int ucAppId;
    public final boolean debug;
    public final boolean cta;

    /**
     * Copies values from the builder once; the config has no setters, so a change needs a new
     * builder and create call.
     */
    public UcNearMeConfig(Builder builder) {
        this.context = builder.context;
        this.ucAppId = builder.ucAppId;
        this.debug = builder.debug;
        this.cta = builder.cta;
    }

    public static class Builder {
        private final Context context;
        private boolean cta;
        private boolean debug;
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

        public UcNearMeConfig create() {
            return new UcNearMeConfig(this);
        }
    }
}
