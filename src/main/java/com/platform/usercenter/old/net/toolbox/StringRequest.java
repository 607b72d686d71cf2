/*
 * Decodes the response bytes into text using the charset named in Content-Type, or UTF-8 when none
 * is given.
 */
package com.platform.usercenter.old.net.toolbox;

import java.io.UnsupportedEncodingException;

public abstract class StringRequest extends NetRequest<String> {

    public StringRequest(String url, Response.Listener<String> listener) {
        super(url, listener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        String charset = CharsetHeaders.parseCharset(response.headers);
        try {
            parsed = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset instead of
            // failing the request.
            parsed = new String(response.data);
        }
        return Response.success(parsed);
    }

}
