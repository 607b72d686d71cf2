package com.platform.account.net.app;

/**
 * Server environment the network kit talks to.
 */
public enum AppEnv {
    /** Production servers; network logging is kept to request lines. */
    RELEASE,
    /** Test servers; network logging includes bodies. */
    TEST
}
