package com.heytap.webpro.preload.api.http;

import java.util.Map;

/**
 * A request for the preload HTTP engine: URL, method ("GET" or "POST"), headers and, for a POST,
 * the body with its content type.
 */
public interface IHttpRequest {

    String getUrl();

    String getMethod();

    /** The request headers; never null. */
    Map<String, String> getHeaders();

    /** The POST body, or null. */
    byte[] getContent();

    String getContentType();
}
