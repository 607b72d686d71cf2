package com.heytap.webpro.preload.api.http;

import java.io.IOException;

/**
 * Runs a preload request synchronously, on a worker thread.
 */
public interface IHttpEngine {

    IHttpResponse execute(IHttpRequest request) throws IOException;
}
