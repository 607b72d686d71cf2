/*
 * Process-wide singleton that hands out an AES key kept in the Android Keystore under ALIAS. The
 * constructor loads the keystore once during class initialization. secretKey creates the key
 * lazily when the alias is missing and then reads it back. The key is generated for encryption and
 * decryption in GCM mode without padding, so callers must use it with a matching cipher. Failures
 * are logged and end in null or false rather than exceptions.
 */
package com.platform.account.base.utils.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import com.platform.account.base.log.AccountLogUtil;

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

public class AcKeyStoreManager {

    private final String TAG = "KeyStoreManager";
    private final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private final String ALIAS = "";
    private KeyStore keyStore = null;

    /**
     * The AndroidKeyStore must be loaded with load(null) before it can be queried. If getInstance
     * fails, keyStore stays null and the later methods return false or null.
     */
    private AcKeyStoreManager() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
            AccountLogUtil.e(TAG, "AcKeyStoreManager=" + e.getMessage());
        }
    }

    /**
     * The key material is generated and stored inside the keystore under ALIAS; generation errors
     * are only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createAESKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);

            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build();

            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            AccountLogUtil.e(TAG, "createAESKey=" + e.getMessage());
        }
    }

    public static AcKeyStoreManager getInstance() {
        return ourInstance;
    }

    /**
     * Built eagerly during class initialization, so the constructor runs once and getInstance
     * needs no locking.
     */
    private static final AcKeyStoreManager ourInstance = new AcKeyStoreManager();

    /**
     * A null keystore or a KeyStoreException counts as a missing alias, which makes secretKey try
     * to create the key.
     */
    private boolean hasAlias() {
        try {
            return keyStore != null && keyStore.containsAlias(ALIAS);
        } catch (KeyStoreException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Creates the key on first use and then reads it with a null password, since keystore keys
     * carry none. If creation failed, getKey finds no entry and null is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public SecretKey secretKey() {
        if (!hasAlias())
            createAESKey();

        if (keyStore == null)
            return null;

        try {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            AccountLogUtil.e(TAG, "secretKey=" + e.getMessage());
        }

        return null;
    }
}
