/*
 * Immutable bundle of one action string and six account-flow flags, built through the nested
 * Builder. A caller sets only the values it needs on a Builder and calls build(); flags it leaves
 * unset stay false and the action string stays null. To change a value on an existing instance,
 * newBuilder() copies every field into a fresh Builder. That copy can be adjusted and built again
 * while the original object stays unchanged.
 */
package com.platform.usercenter.data;

public class AccountExtra {
    public final String oldBootGuildAction;
    public final boolean fromBootGuild;
    public final boolean bootRegRunAccountFinish;
    public final boolean fromOutApp;
    public final boolean fromVip;
    public final boolean needForResult;
    public final boolean onlyHalfLogin;

    /**
     * Copies each builder value once into a final field, so later changes to the same Builder do
     * not reach an instance already built.
     */
    public AccountExtra(Builder builder) {
        oldBootGuildAction = builder.oldBootGuildAction;
        fromBootGuild = builder.fromBootGuild;
        bootRegRunAccountFinish = builder.bootRegRunAccountFinish;
        fromOutApp = builder.fromOutApp;
        fromVip = builder.fromVip;
        needForResult = builder.needForResult;
        onlyHalfLogin = builder.onlyHalfLogin;
    }

    public static class Builder {
        private String oldBootGuildAction;
        private boolean fromBootGuild;
        private boolean bootRegRunAccountFinish;
        private boolean fromOutApp;
        private boolean fromVip;
        private boolean needForResult;
        private boolean onlyHalfLogin;

        /**
         * Each setter stores its value and returns the same Builder so calls chain, e.g. new
         * Builder().fromVip(true).needForResult(true).build() yields fromVip and needForResult
         * true and the rest false.
         */
        public Builder oldBootGuildAction(String oldBootGuildAction) {
            this.oldBootGuildAction = oldBootGuildAction;
            return this;
        }

        public Builder fromBootGuild(boolean fromBootGuild) {
            this.fromBootGuild = fromBootGuild;
            return this;
        }

        public Builder bootRegRunAccountFinish(boolean bootRegRunAccountFinish) {
            this.bootRegRunAccountFinish = bootRegRunAccountFinish;
            return this;
        }

        public Builder fromOutApp(boolean fromOutApp) {
            this.fromOutApp = fromOutApp;
            return this;
        }

        public Builder fromVip(boolean fromVip) {
            this.fromVip = fromVip;
            return this;
        }

        public Builder needForResult(boolean needForResult) {
            this.needForResult = needForResult;
            return this;
        }

        public Builder onlyHalfLogin(boolean onlyHalfLogin) {
            this.onlyHalfLogin = onlyHalfLogin;
            return this;
        }

        /**
         * May be called more than once; each call returns a new AccountExtra holding the builder's
         * values at that moment.
         */
        public AccountExtra build() {
            return new AccountExtra(this);
        }

        public Builder() {
        }

        /**
         * Seeds every field from source, so a following build() with no setter calls gives an
         * equal copy; a null source throws NullPointerException on the first field read.
         */
        public Builder(AccountExtra source) {
            this.oldBootGuildAction = source.oldBootGuildAction;
            this.fromBootGuild = source.fromBootGuild;
            this.bootRegRunAccountFinish = source.bootRegRunAccountFinish;
            this.fromOutApp = source.fromOutApp;
            this.fromVip = source.fromVip;
            this.needForResult = source.needForResult;
            this.onlyHalfLogin = source.onlyHalfLogin;
        }
    }

    public Builder newBuilder() {
        return new Builder(this);
    }
}
