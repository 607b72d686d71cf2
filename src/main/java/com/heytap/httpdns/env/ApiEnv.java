package com.heytap.httpdns.env;

/**
 * The server environment the HTTP-DNS and network SDKs talk to.
 */
public enum ApiEnv {
    RELEASE,
    TEST,
    DEV;

    /** Whether this is a non-production environment. */
    public boolean isDebug() {
        return this != RELEASE;
    }
}
