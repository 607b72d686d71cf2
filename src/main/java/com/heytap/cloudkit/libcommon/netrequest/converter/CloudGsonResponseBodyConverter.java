/*
 * Reads a whole response body as text and parses it with Gson into the declared type, logging and
 * returning null instead of throwing when parsing fails.
 */
package com.heytap.cloudkit.libcommon.netrequest.converter;

import androidx.annotation.Keep;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

@Keep
public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "CloudGsonResponseBodyConverter";
    private Gson gson;
    private Type type;

    public CloudGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // The entire body is read into memory first; the finally block closes it whether parsing
        // succeeds or fails.
        String response = value.string();
        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            value.close();
        }
    }
}
