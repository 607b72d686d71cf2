/*
 * Declares a loader that turns a request chain into a network response and may throw IOException.
 */
package com.jalrovik.network;

import com.jalrovik.requestchain.RequestChain;
import com.jalrovik.response.NetResponse;

import java.io.IOException;

public interface ResultLoader {
    NetResponse load(RequestChain chain) throws IOException;
}
