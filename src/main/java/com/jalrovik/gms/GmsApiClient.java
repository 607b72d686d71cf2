package com.jalrovik.gms;

/**
 * One request to the SMS retriever service: the key that the remote call sends along with its
 * result callback.
 */
public final class GmsApiClient {
    public final String requestKey;

    public GmsApiClient(String requestKey) {
        this.requestKey = requestKey;
    }
}
