/*
 * Describes a prompt: its title texts, negative button label, confirmation flag,
 * allowed-authenticators value and an initialization vector. Callers normally fill a Builder
 * through its chained setters and call build(), which passes every collected value to the public
 * constructor in one step. The class has getters but no setters, so its fields are not reassigned
 * after construction.
 */
package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;

@Keep
public class PromptInfo {
    private int allowedAuthenticators;
    private boolean confirmationRequired;
    private String description;
    /**
     * Stored and returned as the same array reference that was passed in, so later changes the
     * caller makes to that array show up through this object.
     */
    private byte[] initializationVector;
    private String negativeButtonText;
    private String subtitle;
    private String title;

    public PromptInfo(String title, String subtitle, String description, String negativeButtonText,
            boolean confirmationRequired, int allowedAuthenticators, byte[] initializationVector) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.confirmationRequired = confirmationRequired;
        this.allowedAuthenticators = allowedAuthenticators;
        this.initializationVector = initializationVector;
    }

    public int getAllowedAuthenticators() {
        return allowedAuthenticators;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * Collects values one at a time; any setter that is never called keeps its default, so strings
     * stay null and confirmationRequired stays false.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;
        private boolean confirmationRequired;
        private int allowedAuthenticators;
        private byte[] initializationVector;

        public Builder() {
            // allowedAuthenticators is the only field given a non-Java default: a prompt built
            // without calling setAllowedAuthenticators carries -1 instead of 0.
            allowedAuthenticators = -1;
        }

        /**
         * Validates and resets nothing, so build() can be called several times, and every
         * PromptInfo built this way shares the builder's current initializationVector array.
         */
        public PromptInfo build() {
            return new PromptInfo(title, subtitle, description, negativeButtonText, confirmationRequired, allowedAuthenticators, initializationVector);
        }

        public Builder setAllowedAuthenticators(int allowedAuthenticators) {
            this.allowedAuthenticators = allowedAuthenticators;
            return this;
        }

        public Builder setConfirmationRequired(boolean confirmationRequired) {
            this.confirmationRequired = confirmationRequired;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setInitializationVector(byte[] initializationVector) {
            this.initializationVector = initializationVector;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
