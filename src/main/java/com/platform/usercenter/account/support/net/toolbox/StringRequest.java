package com.platform.usercenter.account.support.net.toolbox;

import java.io.UnsupportedEncodingException;

/**
 * default request
 *
 */
public class StringRequest extends Request<String> {

    /**
     * Creates a new request with the given method.
     *
     * @param method   the request {@link Method} to use
     * @param url      URL to fetch the string at
     * @param listener Listener to receive the String response
     */
    public StringRequest(String method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, Headers.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed);
    }

}
