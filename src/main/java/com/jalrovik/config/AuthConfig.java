package com.jalrovik.config;

/**
 * The access token of the third-party authorization in use; the third-party login also stores it
 * in the account preferences under the key "accessToken".
 */
public final class AuthConfig {

    public static String accessTokenKey = "";

    private AuthConfig() {
    }
}
