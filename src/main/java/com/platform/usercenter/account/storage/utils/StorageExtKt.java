package com.platform.usercenter.account.storage.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class StorageExtKt {

    /**
     * The element type comes from the given type token.
     */
    public static <T> T fromJson(final Gson gson, final String json, final TypeToken<T> typeToken) {
        //GsonTypeToken
        return gson.fromJson(json, typeToken.getType());
    }

}
