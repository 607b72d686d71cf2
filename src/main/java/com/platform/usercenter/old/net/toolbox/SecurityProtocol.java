/*
 * Holds the process-wide key set used by SecurityRequest. SecurityKeys makes a random 16-byte IV
 * and a random 16-byte AES key, both as URL-safe Base64 without line breaks, plus an RSA-encrypted
 * form of the key for the server. encrypt turns text into AES Base64 output with those values.
 * SecurityRequest publishes keys after a successful decrypt and clears them on retries; a new
 * request reuses them only when every field, including the session ticket, is set.
 */
package com.platform.usercenter.old.net.toolbox;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.log.Logger2;

import java.security.SecureRandom;

/**
 * 负责安全交互
 */
public final class SecurityProtocol {

    public static final class KeyHolder {
        public static final SecurityProtocol INSTANCE = new SecurityProtocol();
    }

    /**
     * Null until a request decrypts a reply with its keys; set back to null when a request
     * retries.
     */
    public SecurityKeys keys;

    public static final class SecurityKeys {

        public final byte[] ivBytes;
        public final String ivBase64;
        public final String aesKey;
        public final String aesKeyHash;
        /**
         * Null on a new key set. SecurityRequest fills it from the X-Session-Ticket response
         * header.
         */
        public String sessionTicket;

        public SecurityKeys() {
            ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            ivBase64 = Base64.encodeToString(ivBytes, Base64.URL_SAFE | Base64.NO_WRAP);
            byte[] aesBytes = new byte[16];
            new SecureRandom().nextBytes(aesBytes);
            aesKey = Base64.encodeToString(aesBytes, Base64.URL_SAFE | Base64.NO_WRAP);
            // RSA encryption of the Base64 key text, not of the raw bytes; sent as the X-Key
            // header.
            aesKeyHash = RsaCoder.rsaEncryptBase64(aesKey);
            sessionTicket = null;
        }

        /**
         * Returns null instead of throwing when the key is empty or encryption fails, so callers
         * must treat a null result as failure.
         */
        public final String encrypt(String source) {
            String aes = aesKey;
            if (TextUtils.isEmpty(aes)) {
                Logger2.logWithTag("SecurityProtocolManager", "encrypt fail aes is null");
                return null;
            }
            try {
                // 如果SecurityHeader加密失败, 则返回null
                return CipherUtils.encryptAesBase64(source, aes, ivBytes);
            } catch (Exception e) {
                Logger2.logException(e);
            }
            return null;
        }
    }

}
