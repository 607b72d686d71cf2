/*
 * Immutable settings for opening a web page: a URL, a brand string, and the isOpenSDK, isExp,
 * finish and isPanel flags. Callers fill a Build through its chainable setters and call create().
 * create() passes the builder to the private constructor, which copies every field once. The
 * config exposes only getters, so later changes to the builder do not reach configs already
 * created. Fields never set stay null for strings and false for flags.
 */
package com.platform.usercenter.webview.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public final class WebViewConfig {

    private String url;

    private boolean isOpenSDK;

    private String currentBrand;

    private boolean isExp;

    private boolean finish;

    private boolean isPanel;

    /**
     * Reads through the builder's suffixed getters; because this constructor is private, create()
     * is the only way to get an instance.
     */
    private WebViewConfig(Build builder) {
        this.url = builder.getUrl$account_business_commonbs_release();
        this.isOpenSDK = builder.isOpenSDK$account_business_commonbs_release();
        this.currentBrand = builder.getCurrentBrand$account_business_commonbs_release();
        this.isExp = builder.isExp$account_business_commonbs_release();
        this.finish = builder.getFinish$account_business_commonbs_release();
        this.isPanel = builder.isPanel$account_business_commonbs_release();
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isOpenSDK() {
        return this.isOpenSDK;
    }

    public final String getCurrentBrand() {
        return this.currentBrand;
    }

    public final boolean isExp() {
        return this.isExp;
    }

    public final boolean finish() {
        return this.finish;
    }

    public final boolean isPanel() {
        return this.isPanel;
    }

    /**
     * Holds the same six fields as the config. The chainable methods return this so calls can be
     * strung together, while the suffixed get/set pairs read and write the same fields one at a
     * time.
     */
    @Keep
    public static final class Build {

        private String url;

        private boolean isOpenSDK;

        private String currentBrand;

        private boolean isExp;

        private boolean finish;

        private boolean isPanel;

        public final String getUrl$account_business_commonbs_release() {
            return url;
        }

        public final boolean isOpenSDK$account_business_commonbs_release() {
            return isOpenSDK;
        }

        public final String getCurrentBrand$account_business_commonbs_release() {
            return currentBrand;
        }

        public final boolean isExp$account_business_commonbs_release() {
            return isExp;
        }

        public final boolean getFinish$account_business_commonbs_release() {
            return finish;
        }

        public final boolean isPanel$account_business_commonbs_release() {
            return isPanel;
        }

        public final void setUrl$account_business_commonbs_release(String url) {
            this.url = url;
        }

        public final void setOpenSDK$account_business_commonbs_release(boolean isOpenSDK) {
            this.isOpenSDK = isOpenSDK;
        }

        public final void setCurrentBrand$account_business_commonbs_release(String currentBrand) {
            this.currentBrand = currentBrand;
        }

        public final void setExp$account_business_commonbs_release(boolean isExp) {
            this.isExp = isExp;
        }

        public final void setFinish$account_business_commonbs_release(boolean finish) {
            this.finish = finish;
        }

        public final void setPanel$account_business_commonbs_release(boolean isPanel) {
            this.isPanel = isPanel;
        }

        public final Build url(String url) {
            this.url = url;
            return this;
        }

        public final Build isOpenSDK(boolean isOpenSDK) {
            this.isOpenSDK = isOpenSDK;
            return this;
        }

        public final Build currentBrand(String currentBrand) {
            this.currentBrand = currentBrand;
            return this;
        }

        public final Build isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public final Build finish(boolean finish) {
            this.finish = finish;
            return this;
        }

        public final Build isPanel(boolean isPanel) {
            this.isPanel = isPanel;
            return this;
        }

        /**
         * Each call builds a new, independent config from the builder's current values, so one
         * builder can produce several configs that differ only where setters ran between calls.
         */
        public final WebViewConfig create() {
            return new WebViewConfig(this);
        }
    }
}
