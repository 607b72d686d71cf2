/*
 * Keeps one process-wide handle to the Android Keystore and hands out a single AES key stored
 * under a fixed alias, creating that key on first use. The static initializer loads the keystore
 * once. getSecretKey checks the alias, generates the key inside the Keystore provider when needed,
 * then reads it back through the loaded keystore.
 */
package com.jalrovik.crypto;

import android.security.keystore.KeyGenParameterSpec;

import com.jalrovik.common.LogHelper;
import com.jalrovik.log.Logger2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeyStoreHelper {
    public static final KeyStoreHelper instance;
    /**
     * Stays null when loading in the static block fails; getSecretKey then returns null.
     */
    public KeyStore keyStore;

    public final SecretKey getSecretKey() {
        KeyStore keyStore = this.keyStore;
        boolean hasKey = false;
        if (keyStore != null) {
            try {
                hasKey = keyStore.containsAlias("PO");
            } catch (KeyStoreException e) {
                Logger2.errorTagged("KeyStoreManager", e.getMessage());
            }
        }
        // Creates the AES key when the alias is missing or could not be checked
        if (!hasKey) {
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Flags 1|2 combine the Keystore encrypt and decrypt purposes, and the key is
                // limited to GCM without padding, so callers must use it that way.
                KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("PO", 1|2)
                        .setBlockModes("GCM")
                        .setEncryptionPaddings("NoPadding")
                        .build();
                keyGenerator.init(keySpec);
                keyGenerator.generateKey();
            } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
                Logger2.errorTagged("KeyStoreManager", "createAESKey=" + e.getMessage());
            }
        }
        // Generation is tried even without a loaded keystore, but no key can be returned in that
        // case.
        if (keyStore == null) {
            return null;
        }
        try {
            // AndroidKeyStore entries take no password, hence null; a failed lookup is logged and
            // yields null.
            return (SecretKey) keyStore.getKey("PO", null);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            Logger2.errorTagged("KeyStoreManager", "secretKey=" + e.getMessage());
            return null;
        }
    }

    static {
        KeyStoreHelper helper = new KeyStoreHelper();
        helper.keyStore = null;
        try {
            helper.keyStore = KeyStore.getInstance("AndroidKeyStore");
            helper.keyStore.load(null);
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("AcKeyStoreManager=");
            LogHelper.logError(e, sb, "KeyStoreManager");
        }
        instance = helper;
    }
}
