package com.jalrovik.fido;

/**
 * Holds the client whose last reply code the authenticator list reports.
 */
public final class ApiListener {
    public final ApiClient client;

    public ApiListener(ApiClient client) {
        this.client = client;
    }
}
