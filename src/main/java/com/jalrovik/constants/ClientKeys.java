package com.jalrovik.constants;

/**
 * Manifest meta-data keys of the account client, beside "account.client.secret".
 */
public final class ClientKeys {
    /** The app id of the account client. */
    public static final String CLIENT_ID_KEY = "account.client.appid";

    private ClientKeys() {
    }
}
