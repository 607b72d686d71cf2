package com.jalrovik.config;

import android.content.Context;

import com.jalrovik.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the bundled default of the request frequency-control config ("AppReqFeqControl"), used
 * while the config centre has not delivered a value. The default is the asset
 * {@link #DEFAULT_ASSET}: a JSON object with one section per API name.
 */
public final class DefaultConfigReader {
    private static final String TAG = "DefaultConfigReader";

    public static final String DEFAULT_ASSET = "app_req_freq_control.json";

    private DefaultConfigReader() {
    }

    /**
     * The default config JSON, or "" when the asset is missing or cannot be read (the caller then
     * keeps its hard-coded limits).
     */
    public static String readDefault(Context context) {
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(DEFAULT_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.warn(TAG, "read default config failed: " + e.getMessage());
            return "";
        }
    }
}
