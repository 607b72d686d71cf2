/*
 * Wraps a raw byte array, unchanged, as a request body tagged with the media type held by
 * CloudIOConverterFactory.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import okhttp3.RequestBody;
import retrofit2.Converter;

import java.io.IOException;

public final class ByteArrayRequestBodyConverter implements Converter<byte[], RequestBody> {

    @Override
    public final RequestBody convert(byte[] value) throws IOException {

        return RequestBody.create(CloudIOConverterFactory.sMEDIA_TYPE, value);
    }
}
