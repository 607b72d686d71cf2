package com.jalrovik.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class BrandUtil {
    public static String decodeBase64(String value) {
        String decoded = "";
        try {
            if (!value.equals("")) {
                decoded = new String(Base64.decode(value, 0), StandardCharsets.UTF_8);
            }
        } catch (Exception ignore) { }

        return decoded;
    }
}
