package com.jalrovik.dnsadapter;

import com.heytap.nearx.tangramconfig.net.IRequest;
import com.heytap.nearx.tangramconfig.net.IResponse;
import com.jalrovik.api2.HttpClient;
import com.jalrovik.network.ResultLoader;
import com.jalrovik.requestchain.RequestChain;
import com.jalrovik.response.NetResponse;

import java.io.IOException;

/**
 * Sends the DNS kit's requests through the app's {@link ResultLoader}.
 */
public final class HttpClientAdapter implements HttpClient {

    private final ResultLoader loader;

    public HttpClientAdapter(ResultLoader loader) {
        this.loader = loader;
    }

    @Override
    public IResponse execute(IRequest request) throws IOException {
        NetResponse response = loader.load(new RequestChain(request));
        return response == null ? null : response.getResponse();
    }
}
