package com.jalrovik.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.log.Logger2;

import java.security.SecureRandom;

/**
 * Keeps the process-wide key set of the encrypted request protocol, so that a key set with a
 * session ticket from an earlier reply can be reused by later requests.
 */
public final class KeyManager {
    private static final String TAG = "KeyManager";

    private static final KeyManager INSTANCE = new KeyManager();

    private volatile SecurityKeys mKeys;

    private KeyManager() {
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public SecurityKeys getKeys() {
        return mKeys;
    }

    public void save(SecurityKeys keys) {
        mKeys = keys;
    }

    public void clear() {
        mKeys = null;
    }

    public static final class SecurityKeys {
        private final byte[] ivBytes;
        private final String aesKey;
        public final String iv;
        public final String rsaKey;
        public String ticket;

        /**
         * A random 16-byte IV and AES key; the key is sent RSA-encrypted as rsaKey.
         */
        public SecurityKeys() {
            ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            iv = Base64.encodeToString(ivBytes, Base64.URL_SAFE | Base64.NO_WRAP);
            byte[] aesBytes = new byte[16];
            new SecureRandom().nextBytes(aesBytes);
            aesKey = Base64.encodeToString(aesBytes, Base64.URL_SAFE | Base64.NO_WRAP);
            rsaKey = RsaCoder.rsaEncryptBase64(aesKey);
            ticket = null;
        }

        /**
         * True when every part is present, including a session ticket from an earlier reply.
         */
        public boolean isAvailable() {
            return !TextUtils.isEmpty(aesKey) && !TextUtils.isEmpty(iv)
                    && !TextUtils.isEmpty(rsaKey) && !TextUtils.isEmpty(ticket);
        }

        /**
         * Returns null when encryption fails.
         */
        public String encrypt(String source) {
            if (TextUtils.isEmpty(aesKey)) {
                return null;
            }
            try {
                return CipherUtils.encryptAesBase64(source, aesKey, ivBytes);
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            }
            return null;
        }

        /**
         * Returns null when decryption fails.
         */
        public String decrypt(String source) {
            if (TextUtils.isEmpty(aesKey)) {
                return null;
            }
            try {
                return CipherUtils.decryptAesBase64(source, aesKey, ivBytes);
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            }
            return null;
        }
    }
}
