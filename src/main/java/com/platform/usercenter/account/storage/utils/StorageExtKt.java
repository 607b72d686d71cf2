/*
 * Deserializes a JSON string with the given Gson, passing a TypeToken built from the type
 * parameter T.
 */
package com.platform.usercenter.account.storage.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class StorageExtKt {

    public static <T> T fromJson(final Gson gson, final String json) {
        //GsonTypeToken
        return gson.fromJson(json, new TypeToken<T>() {
        }.getType());
    }

}
