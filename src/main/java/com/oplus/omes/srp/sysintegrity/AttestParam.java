/*
 * Holds the options of one integrity attestation request as an immutable object that only its
 * Builder can create. The builder takes values in any order, and build copies them into a new
 * AttestParam. The nonce array is cloned when it enters the builder, again at build and on every
 * getNonce, so no caller can change a stored nonce afterwards.
 */
package com.oplus.omes.srp.sysintegrity;

/**
 * Parameters of one device integrity attestation: the caller's app id, the random nonce the
 * answer must be bound to, and how the request is made (retry, compatibility mode, connect
 * timeout, whether certificate hashes are included and whether a new token is forced).
 */
public final class AttestParam {
    private final String appId;
    /**
     * Null stays null; otherwise this object holds its own copy, separate from the builder's copy.
     */
    private final byte[] nonce;
    private final boolean retry;
    private final boolean compatMode;
    private final long connectTimeout;
    private final boolean certsHash;
    private final boolean forceToken;

    private AttestParam(Builder builder) {
        this.appId = builder.appId;
        // Cloning again here keeps a later setNonce, or reuse of the same Builder, from changing a
        // param that is already built.
        this.nonce = builder.nonce == null ? null : builder.nonce.clone();
        this.retry = builder.retry;
        this.compatMode = builder.compatMode;
        this.connectTimeout = builder.connectTimeout;
        this.certsHash = builder.certsHash;
        this.forceToken = builder.forceToken;
    }

    public String getAppId() {
        return appId;
    }

    public byte[] getNonce() {
        // Each call returns a fresh copy, so writing into the result never changes this param.
        return nonce == null ? null : nonce.clone();
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isCompatMode() {
        return compatMode;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isCertsHash() {
        return certsHash;
    }

    public boolean isForceToken() {
        return forceToken;
    }

    public static final class Builder {
        /**
         * Unset fields keep Java defaults: null appId and nonce, false flags and a connectTimeout
         * of 0. build validates none of them.
         */
        private String appId;
        private byte[] nonce;
        private boolean retry;
        private boolean compatMode;
        private long connectTimeout;
        private boolean certsHash;
        private boolean forceToken;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNonce(byte[] nonce) {
            // Cloned so that the caller may reuse or clear its own array after this call.
            this.nonce = nonce == null ? null : nonce.clone();
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setCompatMode(boolean compatMode) {
            this.compatMode = compatMode;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setCertsHash(boolean certsHash) {
            this.certsHash = certsHash;
            return this;
        }

        public Builder setForceToken(boolean forceToken) {
            this.forceToken = forceToken;
            return this;
        }

        public AttestParam build() {
            // May be called more than once; each call gives an independent AttestParam built from
            // the builder's current values.
            return new AttestParam(this);
        }
    }
}
