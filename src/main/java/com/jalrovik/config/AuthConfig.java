package com.jalrovik.config;

/**
 * The access token of the third-party authorization in use; the third-party login stores it in
 * the account preferences under its own value as key.
 */
public final class AuthConfig {

    public static String accessTokenKey = "";

    private AuthConfig() {
    }
}
