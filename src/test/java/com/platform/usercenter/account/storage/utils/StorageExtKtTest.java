package com.platform.usercenter.account.storage.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class StorageExtKtTest {

    static class Model {
        String name;
    }

    @Test
    public void fromJsonReturnsTheAskedType() {
        Model model = StorageExtKt.fromJson(new Gson(), "{\"name\":\"ann\"}", new TypeToken<Model>() {
        });
        assertEquals("ann", model.name);
    }
}
