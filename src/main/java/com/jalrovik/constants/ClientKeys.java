package com.jalrovik.constants;

/**
 * Manifest meta-data keys of the account client, beside "account.client.secret".
 */
public final class ClientKeys {
    /** The app id of the account client. */
    public static final String CLIENT_ID_KEY = "account.client.appid";

    /** The app key of the account client, sent as the client key in the web pages' headers. */
    public static final String APP_KEY = "account.client.appkey";

    private ClientKeys() {
    }
}
