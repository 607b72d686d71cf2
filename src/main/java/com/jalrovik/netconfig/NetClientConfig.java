package com.jalrovik.netconfig;

/**
 * Client settings of the account network client: the client id and secret the requests are
 * signed with, the server address and the timeouts (seconds).
 */
public final class NetClientConfig {

    /** Client id from the manifest meta-data; null when the key is missing. */
    public String clientId;

    /** Client secret from the manifest meta-data; null when the key is missing. */
    public String clientSecret;

    /** Base URL of the account server. */
    public String baseUrl;

    public int connectTimeout;
    public int writeTimeout;
    public int readTimeout;
}
