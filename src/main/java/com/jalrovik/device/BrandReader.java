package com.jalrovik.device;

import com.heytap.basic.utils.system.SystemPropertyUtils;

/**
 * Reads the device's sub-brand from the system properties; empty when the property is not set.
 */
public final class BrandReader {

    private BrandReader() {
    }

    public static String read() {
        return SystemPropertyUtils.get("ro.product.brand.sub", "");
    }
}
