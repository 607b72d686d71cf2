/*
 * Collects the prompt strings, a confirmation flag and three further string values in a mutable
 * Builder, then create() copies them into a PromptConfig that exposes only getters. The
 * constructor is private, so Builder.create() is the only way shown to obtain a config. Each
 * create() call builds a new instance from the builder's current values, so later builder calls
 * don't change configs already created.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric;

public final class PromptConfig {
    private String mDesc;
    private boolean mIsConfirmationRequired;
    private String mNegativeButtonText;
    private String mSubTitle;
    private String mTitle;
    private String algorithmName;
    private String randomCode;
    private String aesSec;

    /**
     * Reads every value through the builder's getters at this moment; nothing is validated, so
     * unset strings stay null and the flag stays false.
     */
    private PromptConfig(Builder builder) {
        this.mTitle = builder.getMTitle();
        this.mSubTitle = builder.getMSubTitle();
        this.mDesc = builder.getMDesc();
        this.mNegativeButtonText = builder.getMNegativeButtonText();
        this.mIsConfirmationRequired = builder.getMIsConfirmationRequired();
        // These three strings are copied verbatim with no null or format check; any required shape
        // must be enforced by the code that consumes them.
        this.algorithmName = builder.getAlgorithmName();
        this.aesSec = builder.getAesSec();
        this.randomCode = builder.getRandomCode();
    }

    /**
     * Getters return exactly what was stored at construction, with no defaulting for null.
     */
    public final String getAlgorithmName() {
        return this.algorithmName;
    }

    public final String getAesSec() {
        return this.aesSec;
    }

    public final String getRandomCode() {
        return this.randomCode;
    }

    public final String getMNegativeButtonText() {
        return this.mNegativeButtonText;
    }

    public final String getMDesc() {
        return this.mDesc;
    }

    public final String getMSubTitle() {
        return this.mSubTitle;
    }

    public final String getMTitle() {
        return this.mTitle;
    }

    /**
     * Returns this config's own confirmation field, copied from the builder at create().
     */
    public final boolean getMIsConfirmationRequired() {
        return this.mIsConfirmationRequired;
    }

    /**
     * Fields start as null and false, and every setter returns this so calls can be chained; one
     * builder may be reused to create several configs.
     */
    public static final class Builder {
        private String aesSec;
        private String algorithmName;
        private String mDesc;
        private boolean mIsConfirmationRequired;
        private String mNegativeButtonText;
        private String mSubTitle;
        private String mTitle;
        private String randomCode;

        public final String getAesSec() {
            return this.aesSec;
        }

        public final String getAlgorithmName() {
            return this.algorithmName;
        }

        public final String getRandomCode() {
            return this.randomCode;
        }

        public final String getMDesc() {
            return this.mDesc;
        }

        public final String getMNegativeButtonText() {
            return this.mNegativeButtonText;
        }

        public final String getMSubTitle() {
            return this.mSubTitle;
        }

        public final String getMTitle() {
            return this.mTitle;
        }

        public final boolean getMIsConfirmationRequired() {
            return this.mIsConfirmationRequired;
        }

        /**
         * Each setter simply overwrites its field, so the last call wins and null is accepted.
         */
        public final Builder title(String title) {
            this.mTitle = title;
            return this;
        }

        public final Builder subTitle(String subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        public final Builder desc(String desc) {
            this.mDesc = desc;
            return this;
        }

        public final Builder negativeButtonText(String negativeButtonText) {
            this.mNegativeButtonText = negativeButtonText;
            return this;
        }

        public final Builder algorithmName(String algorithmName) {
            this.algorithmName = algorithmName;
            return this;
        }

        public final Builder aesSec(String aesSec) {
            this.aesSec = aesSec;
            return this;
        }

        public final Builder randomCode(String randomCode) {
            this.randomCode = randomCode;
            return this;
        }

        /**
         * Stored on the builder and copied into the config at create().
         */
        public final Builder confirmationRequired(boolean isConfirmationRequired) {
            this.mIsConfirmationRequired = isConfirmationRequired;
            return this;
        }

        /**
         * For example, new Builder().title("A").create() yields a config whose title is "A", whose
         * other strings are null and whose confirmation flag is false.
         */
        public final PromptConfig create() {
            return new PromptConfig(this);
        }
    }
}
