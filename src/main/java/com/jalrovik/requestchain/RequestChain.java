package com.jalrovik.requestchain;

/**
 * What a ResultLoader is asked to load: the request object of the caller's HTTP client.
 */
public final class RequestChain {
    private final Object request;

    public RequestChain(Object request) {
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }
}
