package com.jalrovik.codec;

import com.platform.account.base.utils.security.AcAesUtils;

/**
 * Reads the values that the account broadcasts carry encoded in their extras (for example the
 * login result JSON in "extra_broadcast_action_userentity_key", written by
 * {@link com.jalrovik.go.AESCoder#encrypt(String)}).
 */
public final class DataConverter {

    private DataConverter() {
    }

    /**
     * @return the plain value; "" for empty or unreadable input
     */
    public static String convert(String encoded) {
        return AcAesUtils.base64Decode(encoded);
    }
}
